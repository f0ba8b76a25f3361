/*
 * Maps PayMethod objects to the three-column PAY_METHOD table through greenDAO's AbstractDao. The
 * Properties order is shared by createTable, the bindValues overloads and the readEntity
 * overloads: ordinal n is column n, parameter n+1 and cursor column offset+n. The boolean isCheck
 * is stored as INTEGER NOT NULL holding 1 or 0, and the two names are nullable TEXT. No column is
 * a primary key, so the key methods return null or false.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.activity.order.bean.PayMethod;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PayMethodDao extends AbstractDao<PayMethod, Void> {

    public static final String TABLENAME = "PAY_METHOD";

    /**
     * Properties of entity PayMethod.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A boolean property maps to an INTEGER column, since SQLite has no separate boolean type.
         */
        public final static Property IsCheck = new Property(0, boolean.class, "isCheck", false, "isCheck");
        public final static Property PayMethodName = new Property(1, String.class, "payMethodName", false, "payMethodName");
        public final static Property PayMethodId = new Property(2, String.class, "payMethodId", false, "payMethodId");
    }


    public PayMethodDao(DaoConfig config) {
        super(config);
    }
    
    public PayMethodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // isCheck is NOT NULL because a primitive boolean always has a value. The two String
        // columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_METHOD\" (" +
                "\"isCheck\" INTEGER NOT NULL ," + // 0: isCheck
                "\"payMethodName\" TEXT," + // 1: payMethodName
                "\"payMethodId\" TEXT);"); // 2: payMethodId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_METHOD\"";
        db.execSQL(sql);
    }

    /**
     * Parameters 1 to 3 follow the createTable column order. Keep the SQLiteStatement overload
     * below in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PayMethod entity) {
        stmt.clearBindings();
        // true is written as 1 and false as 0, and this parameter is bound every time. After
        // clearBindings, a null name or id leaves its parameter NULL rather than holding the
        // previous entity's value.
        stmt.bindLong(1, entity.getIsCheck() ? 1L: 0L);
 
        String payMethodName = entity.getPayMethodName();
        if (payMethodName != null) {
            stmt.bindString(2, payMethodName);
        }
 
        String payMethodId = entity.getPayMethodId();
        if (payMethodId != null) {
            stmt.bindString(3, payMethodId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayMethod entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsCheck() ? 1L: 0L);
 
        String payMethodName = entity.getPayMethodName();
        if (payMethodName != null) {
            stmt.bindString(2, payMethodName);
        }
 
        String payMethodId = entity.getPayMethodId();
        if (payMethodId != null) {
            stmt.bindString(3, payMethodId);
        }
    }

    /**
     * No key column exists, so nothing is read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PayMethod readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads back as true, so a stored 1 gives true and 0 gives false.
        // The TEXT columns return null when they hold NULL.
        PayMethod entity = new PayMethod(
            cursor.getShort(offset + 0) != 0, // isCheck
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // payMethodName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // payMethodId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PayMethod entity, int offset) {
        // Same mapping as the constructor form, applied to an existing instance through its
        // setters.
        entity.setIsCheck(cursor.getShort(offset + 0) != 0);
        entity.setPayMethodName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPayMethodId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(PayMethod entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(PayMethod entity) {
        // Always null, and hasKey below returns false to match.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PayMethod entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, consistent with the setter-based readEntity overload that refreshes an
        // existing instance.
        return true;
    }
    
}
