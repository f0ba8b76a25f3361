/*
 * Maps NetDiscount objects to rows of the NET_DISCOUNT table in SQLite through greenDAO's
 * AbstractDao. The seven Properties set a column order that createTable, both bindValues overloads
 * and both readEntity overloads all follow: ordinal n is table column n, statement parameter n+1
 * and cursor column offset+n. Writes copy the entity's getters into a statement. Reads copy cursor
 * columns back, either through the constructor or through the setters. The table has no primary
 * key, so every key method returns null or false.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.activity.order.orderbean.NetDiscount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Void is the key type because the table has no key, and nothing here produces or reads a key
 * value.
 */
public class NetDiscountDao extends AbstractDao<NetDiscount, Void> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "NET_DISCOUNT";

    /**
     * Properties of entity NetDiscount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument, false, marks the column as not a primary key. The same holds for
         * every property below, which is why the DAO has no key.
         */
        public final static Property DiscountId = new Property(0, String.class, "discountId", false, "discountId");
        /**
         * Declared int, so the column is INTEGER NOT NULL and is always bound, unlike the String
         * columns.
         */
        public final static Property DiscountMode = new Property(1, int.class, "discountMode", false, "discountMode");
        public final static Property DiscountMoney = new Property(2, double.class, "discountMoney", false, "discountMoney");
        public final static Property DiscountName = new Property(3, String.class, "discountName", false, "discountName");
        public final static Property DiscountType = new Property(4, int.class, "discountType", false, "discountType");
        public final static Property OrderNo = new Property(5, String.class, "orderNo", false, "orderNo");
        public final static Property StoreCode = new Property(6, String.class, "storeCode", false, "storeCode");
    }


    public NetDiscountDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao along with the config.
     */
    public NetDiscountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "NET_DISCOUNT", so
        // calling it on a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NET_DISCOUNT\" (" +
                "\"discountId\" TEXT," + // 0: discountId
                "\"discountMode\" INTEGER NOT NULL ," + // 1: discountMode
                "\"discountMoney\" REAL NOT NULL ," + // 2: discountMoney
                "\"discountName\" TEXT," + // 3: discountName
                "\"discountType\" INTEGER NOT NULL ," + // 4: discountType
                "\"orderNo\" TEXT," + // 5: orderNo
                "\"storeCode\" TEXT);"); // 6: storeCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an SQLite error and execSQL
        // throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_DISCOUNT\"";
        db.execSQL(sql);
    }

    /**
     * Binds parameters in the same order as the column list in createTable. The SQLiteStatement
     * overload below does the same work, so any change here must be made there too.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NetDiscount entity) {
        // Statements can be reused between entities, and null strings are skipped rather than
        // bound. Clearing first leaves those parameters NULL instead of holding the previous
        // entity's value.
        stmt.clearBindings();
 
        String discountId = entity.getDiscountId();
        if (discountId != null) {
            stmt.bindString(1, discountId);
        }
        // Primitive values are bound with no null check, which matches their NOT NULL columns.
        // discountMode is widened to a long.
        stmt.bindLong(2, entity.getDiscountMode());
        stmt.bindDouble(3, entity.getDiscountMoney());
 
        String discountName = entity.getDiscountName();
        if (discountName != null) {
            stmt.bindString(4, discountName);
        }
        stmt.bindLong(5, entity.getDiscountType());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(6, orderNo);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(7, storeCode);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NetDiscount entity) {
        stmt.clearBindings();
 
        String discountId = entity.getDiscountId();
        if (discountId != null) {
            stmt.bindString(1, discountId);
        }
        stmt.bindLong(2, entity.getDiscountMode());
        stmt.bindDouble(3, entity.getDiscountMoney());
 
        String discountName = entity.getDiscountName();
        if (discountName != null) {
            stmt.bindString(4, discountName);
        }
        stmt.bindLong(5, entity.getDiscountType());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(6, orderNo);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(7, storeCode);
        }
    }

    /**
     * No key column exists, so there is nothing to read at any offset.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public NetDiscount readEntity(Cursor cursor, int offset) {
        // Columns start at offset. With offset 0, discountId is column 0 and storeCode is column
        // 6; with offset 3 they are columns 3 and 9. String columns that hold NULL come back as
        // null instead of being read with getString.
        NetDiscount entity = new NetDiscount(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // discountId
            cursor.getInt(offset + 1), // discountMode
            cursor.getDouble(offset + 2), // discountMoney
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // discountName
            cursor.getInt(offset + 4), // discountType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // orderNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // storeCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NetDiscount entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the constructor
        // form above.
        entity.setDiscountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDiscountMode(cursor.getInt(offset + 1));
        entity.setDiscountMoney(cursor.getDouble(offset + 2));
        entity.setDiscountName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDiscountType(cursor.getInt(offset + 4));
        entity.setOrderNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStoreCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(NetDiscount entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(NetDiscount entity) {
        // With no key column, every entity yields null here, and hasKey below reports false.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NetDiscount entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that NetDiscount instances are updateable. The setter-based
        // readEntity overload above is what writes fresh column values into one.
        return true;
    }
    
}
