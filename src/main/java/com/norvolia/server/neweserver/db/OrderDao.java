/*
 * Persists Order beans in the ORDER table through greenDAO's AbstractDao. Writes go through
 * bindValues, which puts each field into the statement parameter at its Property ordinal plus one.
 * Reads go through readEntity, which takes each field from the cursor at offset plus its ordinal
 * and fills either a new Order or an existing one. The _id column is the key: readKey and getKey
 * return it, hasKey tests it, and updateKeyAfterInsert copies the SQLite row id into the bean
 * after an insert. createTable, Properties, both bindValues overloads and both readEntity methods
 * share one column order and must change together.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.activity.order.orderbean.Order;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Order objects to rows of ORDER. id is an autoincrement primary key (column _id), so update()
 * and delete() find the stored row; insert() writes the new row id back into the entity.
 * isOpen, reverseOrder and the attached OrderExtra are not stored.
 */
public class OrderDao extends AbstractDao<Order, Long> {

    /**
     * ORDER is an SQL keyword, so createTable and dropTable wrap it in double quotes to make
     * SQLite read it as a name. Any hand-written SQL against this table has to quote it the same
     * way.
     */
    public static final String TABLENAME = "ORDER";

    /**
     * Properties of entity Order.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property whose primary-key flag is true. Its column is _id, not id, so
         * raw SQL must use _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BusinessTime = new Property(1, String.class, "businessTime", false, "businessTime");
        /**
         * Primitive int and boolean properties map to INTEGER NOT NULL columns, so they are bound
         * unconditionally and read without an isNull check. Nullable String and Long properties
         * map to columns that accept NULL.
         */
        public final static Property DebtFlag = new Property(2, int.class, "debtFlag", false, "debtFlag");
        public final static Property DebtMoney = new Property(3, String.class, "debtMoney", false, "debtMoney");
        public final static Property FreeMoney = new Property(4, String.class, "freeMoney", false, "freeMoney");
        public final static Property Money = new Property(5, String.class, "money", false, "money");
        public final static Property OrderNo = new Property(6, String.class, "orderNo", false, "orderNo");
        public final static Property OrderType = new Property(7, int.class, "orderType", false, "orderType");
        public final static Property PeopleNumber = new Property(8, int.class, "peopleNumber", false, "peopleNumber");
        public final static Property PreferentialMoney = new Property(9, String.class, "preferentialMoney", false, "preferentialMoney");
        public final static Property RealMoney = new Property(10, String.class, "realMoney", false, "realMoney");
        public final static Property RebateMoney = new Property(11, String.class, "rebateMoney", false, "rebateMoney");
        public final static Property StoreCode = new Property(12, String.class, "storeCode", false, "storeCode");
        public final static Property StoreName = new Property(13, String.class, "storeName", false, "storeName");
        public final static Property OrderState = new Property(14, int.class, "orderState", false, "orderState");
        /**
         * Booleans are stored as INTEGER 1 or 0 and turned back into booleans when read.
         */
        public final static Property IsUpload = new Property(15, boolean.class, "isUpload", false, "isUpload");
        public final static Property IsFaile = new Property(16, boolean.class, "isFaile", false, "isFaile");
    }


    public OrderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant passes the DaoSession on to AbstractDao together with the config.
     */
    public OrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals: _id is first at 0 and isFaile
        // last at 16, 17 columns in all.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"businessTime\" TEXT," + // 1: businessTime
                "\"debtFlag\" INTEGER NOT NULL ," + // 2: debtFlag
                "\"debtMoney\" TEXT," + // 3: debtMoney
                "\"freeMoney\" TEXT," + // 4: freeMoney
                "\"money\" TEXT," + // 5: money
                "\"orderNo\" TEXT," + // 6: orderNo
                "\"orderType\" INTEGER NOT NULL ," + // 7: orderType
                "\"peopleNumber\" INTEGER NOT NULL ," + // 8: peopleNumber
                "\"preferentialMoney\" TEXT," + // 9: preferentialMoney
                "\"realMoney\" TEXT," + // 10: realMoney
                "\"rebateMoney\" TEXT," + // 11: rebateMoney
                "\"storeCode\" TEXT," + // 12: storeCode
                "\"storeName\" TEXT," + // 13: storeName
                "\"orderState\" INTEGER NOT NULL ," + // 14: orderState
                "\"isUpload\" INTEGER NOT NULL ," + // 15: isUpload
                "\"isFaile\" INTEGER NOT NULL );"); // 16: isFaile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Order entity) {
        // Clearing matters most for the id. A new Order with a null id leaves parameter 1 NULL,
        // and SQLite then assigns the next AUTOINCREMENT row id. Without the clear, a reused
        // statement would still carry the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String businessTime = entity.getBusinessTime();
        if (businessTime != null) {
            stmt.bindString(2, businessTime);
        }
        // The bind index is the ordinal plus one: debtFlag has ordinal 2 and goes to parameter 3.
        stmt.bindLong(3, entity.getDebtFlag());
 
        String debtMoney = entity.getDebtMoney();
        if (debtMoney != null) {
            stmt.bindString(4, debtMoney);
        }
 
        String freeMoney = entity.getFreeMoney();
        if (freeMoney != null) {
            stmt.bindString(5, freeMoney);
        }
 
        String money = entity.getMoney();
        if (money != null) {
            stmt.bindString(6, money);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(7, orderNo);
        }
        stmt.bindLong(8, entity.getOrderType());
        stmt.bindLong(9, entity.getPeopleNumber());
 
        String preferentialMoney = entity.getPreferentialMoney();
        if (preferentialMoney != null) {
            stmt.bindString(10, preferentialMoney);
        }
 
        String realMoney = entity.getRealMoney();
        if (realMoney != null) {
            stmt.bindString(11, realMoney);
        }
 
        String rebateMoney = entity.getRebateMoney();
        if (rebateMoney != null) {
            stmt.bindString(12, rebateMoney);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(13, storeCode);
        }
 
        String storeName = entity.getStoreName();
        if (storeName != null) {
            stmt.bindString(14, storeName);
        }
        stmt.bindLong(15, entity.getOrderState());
        // true binds 1 and false binds 0, which matches the nonzero test used when reading the row
        // back.
        stmt.bindLong(16, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsFaile() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Order entity) {
        // The same bindings as the DatabaseStatement overload, here for Android's SQLiteStatement;
        // any column change must be made in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String businessTime = entity.getBusinessTime();
        if (businessTime != null) {
            stmt.bindString(2, businessTime);
        }
        stmt.bindLong(3, entity.getDebtFlag());
 
        String debtMoney = entity.getDebtMoney();
        if (debtMoney != null) {
            stmt.bindString(4, debtMoney);
        }
 
        String freeMoney = entity.getFreeMoney();
        if (freeMoney != null) {
            stmt.bindString(5, freeMoney);
        }
 
        String money = entity.getMoney();
        if (money != null) {
            stmt.bindString(6, money);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(7, orderNo);
        }
        stmt.bindLong(8, entity.getOrderType());
        stmt.bindLong(9, entity.getPeopleNumber());
 
        String preferentialMoney = entity.getPreferentialMoney();
        if (preferentialMoney != null) {
            stmt.bindString(10, preferentialMoney);
        }
 
        String realMoney = entity.getRealMoney();
        if (realMoney != null) {
            stmt.bindString(11, realMoney);
        }
 
        String rebateMoney = entity.getRebateMoney();
        if (rebateMoney != null) {
            stmt.bindString(12, rebateMoney);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(13, storeCode);
        }
 
        String storeName = entity.getStoreName();
        if (storeName != null) {
            stmt.bindString(14, storeName);
        }
        stmt.bindLong(15, entity.getOrderState());
        stmt.bindLong(16, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsFaile() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL _id as null rather than turning it into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Order readEntity(Cursor cursor, int offset) {
        // Values follow the Property ordinals from offset+0 to offset+16. The id and String
        // columns are null-checked, while the NOT NULL int and boolean columns are read directly.
        Order entity = new Order( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // businessTime
            cursor.getInt(offset + 2), // debtFlag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // debtMoney
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // freeMoney
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // money
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // orderNo
            cursor.getInt(offset + 7), // orderType
            cursor.getInt(offset + 8), // peopleNumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // preferentialMoney
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // realMoney
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rebateMoney
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // storeCode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // storeName
            cursor.getInt(offset + 14), // orderState
            cursor.getShort(offset + 15) != 0, // isUpload
            cursor.getShort(offset + 16) != 0 // isFaile
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Order entity, int offset) {
        // This refreshes an existing Order in place with the same reads as the readEntity above,
        // id included, so the object ends up matching the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBusinessTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDebtFlag(cursor.getInt(offset + 2));
        entity.setDebtMoney(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFreeMoney(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMoney(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrderNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrderType(cursor.getInt(offset + 7));
        entity.setPeopleNumber(cursor.getInt(offset + 8));
        entity.setPreferentialMoney(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRealMoney(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRebateMoney(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStoreCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStoreName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOrderState(cursor.getInt(offset + 14));
        // Any nonzero stored value reads as true; bindValues only ever writes 1 or 0.
        entity.setIsUpload(cursor.getShort(offset + 15) != 0);
        entity.setIsFaile(cursor.getShort(offset + 16) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Order entity, long rowId) {
        // The row id SQLite gave the new row becomes the entity's id, so a later update() finds it.
        entity.setId(rowId);
        // The same rowId is returned as the key of the inserted entity.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Order entity) {
        if(entity != null) {
            // A non-null Order whose id was never set also yields null here.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Order entity) {
        // Unlike getKey, this needs a non-null entity. An Order has a key only once its id is set,
        // for example by an insert or a read. A new Order with a null id returns false; after an
        // insert gives it row id 5, it returns true.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
