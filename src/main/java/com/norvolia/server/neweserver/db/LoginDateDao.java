/*
 * Stores and loads LoginDate beans as three nullable TEXT columns through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the two bindValues overloads copy a bean's fields
 * into statement parameters for writing, and the two readEntity methods turn a cursor row back
 * into a bean. These places share one column order (token, storeCode, storeName), so a change to
 * one needs the same change in the others. Every key method returns null or false, so no key is
 * ever read from a row or written back into a bean.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.bean.LoginDate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps LoginDate objects to rows of LOGIN_DATE. There is no primary key (the key type is Void).
 */
public class LoginDateDao extends AbstractDao<LoginDate, Void> {

    public static final String TABLENAME = "LOGIN_DATE";

    /**
     * Properties of entity LoginDate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal. It is the column's position in createTable and its
         * distance from the cursor offset in readEntity. The bind index is one higher, so token is
         * bound at parameter 1 and storeName at 3.
         */
        public final static Property Token = new Property(0, String.class, "token", false, "token");
        public final static Property StoreCode = new Property(1, String.class, "storeCode", false, "storeCode");
        public final static Property StoreName = new Property(2, String.class, "storeName", false, "storeName");
    }


    public LoginDateDao(DaoConfig config) {
        super(config);
    }
    
    public LoginDateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already holds LOGIN_DATE
        // does nothing. With false, the CREATE TABLE fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_DATE\" (" + //
                "\"token\" TEXT," + // 0: token
                "\"storeCode\" TEXT," + // 1: storeCode
                "\"storeName\" TEXT);"); // 2: storeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_DATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginDate entity) {
        // A null field is skipped rather than bound, and a statement can be reused for several
        // beans. Clearing first makes every skipped parameter NULL instead of leaving the previous
        // bean's value in place.
        stmt.clearBindings();
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(1, token);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(2, storeCode);
        }
 
        String storeName = entity.getStoreName();
        if (storeName != null) {
            stmt.bindString(3, storeName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginDate entity) {
        // This overload does the same work for Android's own statement type, so both overloads
        // must bind the same indices.
        stmt.clearBindings();
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(1, token);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(2, storeCode);
        }
 
        String storeName = entity.getStoreName();
        if (storeName != null) {
            stmt.bindString(3, storeName);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, whatever the offset.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LoginDate readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the row, and it is 0 for a plain
        // query. A NULL column becomes null, and the constructor takes the values in column order.
        LoginDate entity = new LoginDate( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // token
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // storeCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // storeName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginDate entity, int offset) {
        // This overwrites an existing bean in place with the same reads as the readEntity above,
        // so a NULL column clears that field to null.
        entity.setToken(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStoreCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStoreName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(LoginDate entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LoginDate entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LoginDate entity) {
        // No LoginDate ever has a key, in line with getKey and readKey returning null, so code
        // that branches on hasKey always takes the no-key path.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
