/*
 * Maps Address objects to the ADDRESS table for greenDAO. It creates and drops the table, binds
 * the four string fields to statement parameters for writes, and rebuilds or refreshes entities
 * from cursor rows. The table has no primary key, so every key-related hook returns null or false.
 * Column order is fixed by the Properties ordinals and must stay the same in createTable, in both
 * bindValues overloads and in both readEntity methods.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.bean.Address;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Void as the key type marks an entity with no key column.
 */
public class AddressDao extends AbstractDao<Address, Void> {

    public static final String TABLENAME = "ADDRESS";

    /**
     * Properties of entity Address.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal; it matches the cursor offset used in
         * readEntity and is one less than the bind index.
         */
        public final static Property AddressName = new Property(0, String.class, "AddressName", false, "AddressName");
        public final static Property AddressCode = new Property(1, String.class, "AddressCode", false, "AddressCode");
        public final static Property AddressParentCode = new Property(2, String.class, "AddressParentCode", false, "AddressParentCode");
        public final static Property AddressParentType = new Property(3, String.class, "AddressParentType", false, "AddressParentType");
    }


    public AddressDao(DaoConfig config) {
        super(config);
    }
    
    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS\" (" + //
                "\"AddressName\" TEXT," + // 0: AddressName
                "\"AddressCode\" TEXT," + // 1: AddressCode
                "\"AddressParentCode\" TEXT," + // 2: AddressParentCode
                "\"AddressParentType\" TEXT);"); // 3: AddressParentType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Address entity) {
        // Clearing first matters because null fields are skipped rather than bound; cleared
        // parameters bind as NULL, so a null field never keeps the previous entity's value.
        stmt.clearBindings();
 
        String AddressName = entity.getAddressName();
        if (AddressName != null) {
            // Bind indexes are 1-based, so AddressName at ordinal 0 binds to parameter 1.
            stmt.bindString(1, AddressName);
        }
 
        String AddressCode = entity.getAddressCode();
        if (AddressCode != null) {
            stmt.bindString(2, AddressCode);
        }
 
        String AddressParentCode = entity.getAddressParentCode();
        if (AddressParentCode != null) {
            stmt.bindString(3, AddressParentCode);
        }
 
        String AddressParentType = entity.getAddressParentType();
        if (AddressParentType != null) {
            stmt.bindString(4, AddressParentType);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but on a raw Android statement,
     * so the two overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Address entity) {
        stmt.clearBindings();
 
        String AddressName = entity.getAddressName();
        if (AddressName != null) {
            stmt.bindString(1, AddressName);
        }
 
        String AddressCode = entity.getAddressCode();
        if (AddressCode != null) {
            stmt.bindString(2, AddressCode);
        }
 
        String AddressParentCode = entity.getAddressParentCode();
        if (AddressParentCode != null) {
            stmt.bindString(3, AddressParentCode);
        }
 
        String AddressParentType = entity.getAddressParentType();
        if (AddressParentType != null) {
            stmt.bindString(4, AddressParentType);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is no key to read.
        return null;
    }    

    @Override
    public Address readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, and an SQL NULL maps to a Java null.
        Address entity = new Address( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // AddressName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // AddressCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // AddressParentCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // AddressParentType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        // Overwrites all four fields of an existing instance from the same column positions,
        // setting a field to null when its column is NULL.
        entity.setAddressName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAddressCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddressParentCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddressParentType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Address entity, long rowId) {
        // The SQLite row id from the insert is ignored because the entity has no key field to
        // receive it.
        return null;
    }
    
    @Override
    public Void getKey(Address entity) {
        return null;
    }

    @Override
    public boolean hasKey(Address entity) {
        // Always false, because no entity of this type carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
