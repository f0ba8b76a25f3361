/*
 * Maps PayDetails objects to rows of the PAY_DETAILS table through greenDAO's AbstractDao.
 * Properties fixes six columns in an order shared by createTable, both bindValues overloads and
 * both readEntity overloads: ordinal n is table column n, statement parameter n+1 and cursor
 * column offset+n. payMode is the only primitive and the only NOT NULL column; the other five are
 * nullable TEXT. No column is a primary key, so the key methods return null or false.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Void because no column serves as a key.
 */
public class PayDetailsDao extends AbstractDao<PayDetails, Void> {

    public static final String TABLENAME = "PAY_DETAILS";

    /**
     * Properties of entity PayDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * orderNo is ordinal 0, so it is the first column, parameter 1 and cursor column offset+0.
         */
        public final static Property OrderNo = new Property(0, String.class, "orderNo", false, "orderNo");
        public final static Property PayMode = new Property(1, int.class, "payMode", false, "payMode");
        /**
         * payMoney is a String, so amounts are stored as TEXT exactly as the entity holds them,
         * with no numeric conversion here.
         */
        public final static Property PayMoney = new Property(2, String.class, "payMoney", false, "payMoney");
        public final static Property PaySign = new Property(3, String.class, "paySign", false, "paySign");
        public final static Property PayTime = new Property(4, String.class, "payTime", false, "payTime");
        public final static Property PayName = new Property(5, String.class, "payName", false, "payName");
    }


    public PayDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public PayDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS "PAY_DETAILS" (...), which leaves an existing
        // table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_DETAILS\" (" +
                "\"orderNo\" TEXT," + // 0: orderNo
                "\"payMode\" INTEGER NOT NULL ," + // 1: payMode
                "\"payMoney\" TEXT," + // 2: payMoney
                "\"paySign\" TEXT," + // 3: paySign
                "\"payTime\" TEXT," + // 4: payTime
                "\"payName\" TEXT);"); // 5: payName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_DETAILS\"";
        db.execSQL(sql);
    }

    /**
     * Binds parameters 1 to 6 in createTable's column order. The SQLiteStatement overload below
     * must match it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PayDetails entity) {
        // Null strings are skipped, so clearing first keeps a reused statement from carrying the
        // previous entity's value into a slot that should be NULL.
        stmt.clearBindings();
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(1, orderNo);
        }
        // payMode is an int and its column is NOT NULL, so it is bound every time.
        stmt.bindLong(2, entity.getPayMode());
 
        String payMoney = entity.getPayMoney();
        if (payMoney != null) {
            stmt.bindString(3, payMoney);
        }
 
        String paySign = entity.getPaySign();
        if (paySign != null) {
            stmt.bindString(4, paySign);
        }
 
        String payTime = entity.getPayTime();
        if (payTime != null) {
            stmt.bindString(5, payTime);
        }
 
        String payName = entity.getPayName();
        if (payName != null) {
            stmt.bindString(6, payName);
        }
    }

    /**
     * Identical binding for Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PayDetails entity) {
        stmt.clearBindings();
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(1, orderNo);
        }
        stmt.bindLong(2, entity.getPayMode());
 
        String payMoney = entity.getPayMoney();
        if (payMoney != null) {
            stmt.bindString(3, payMoney);
        }
 
        String paySign = entity.getPaySign();
        if (paySign != null) {
            stmt.bindString(4, paySign);
        }
 
        String payTime = entity.getPayTime();
        if (payTime != null) {
            stmt.bindString(5, payTime);
        }
 
        String payName = entity.getPayName();
        if (payName != null) {
            stmt.bindString(6, payName);
        }
    }

    /**
     * There is no key column, so nothing is read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PayDetails readEntity(Cursor cursor, int offset) {
        // Columns are read from offset upward; at offset 2, orderNo is column 2 and payName is
        // column 7. TEXT columns that hold NULL give null.
        PayDetails entity = new PayDetails(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderNo
            cursor.getInt(offset + 1), // payMode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // payMoney
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paySign
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // payTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // payName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PayDetails entity, int offset) {
        // Refreshes an existing instance through its setters, using the same columns as the
        // constructor form.
        entity.setOrderNo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPayMode(cursor.getInt(offset + 1));
        entity.setPayMoney(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPaySign(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPayTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(PayDetails entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(PayDetails entity) {
        // Always null, as there is no key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PayDetails entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, matching the setter-based readEntity overload that updates an existing
        // instance.
        return true;
    }
    
}
