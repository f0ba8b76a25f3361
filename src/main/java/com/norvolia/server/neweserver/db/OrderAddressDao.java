/*
 * Stores OrderAddress objects in the ORDER_ADDRESS table through greenDAO's AbstractDao, one row
 * per object with nine columns. The order declared in Properties is shared by createTable, the two
 * bindValues overloads and the two readEntity overloads, so ordinal n means table column n, bound
 * parameter n+1 and cursor column offset+n. Eight columns are nullable TEXT. Only id is an int,
 * and it is stored as INTEGER NOT NULL. No column is a primary key, so the key methods return null
 * or false.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.activity.order.orderbean.OrderAddress;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Void: the DAO knows of no key that tells rows apart, and that includes the id
 * column.
 */
public class OrderAddressDao extends AbstractDao<OrderAddress, Void> {

    /**
     * Same string as the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ORDER_ADDRESS";

    /**
     * Properties of entity OrderAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ConsigneeAddress = new Property(0, String.class, "consigneeAddress", false, "consigneeAddress");
        /**
         * Latitude and longitude are kept as String, so the table stores them as TEXT and this DAO
         * does no numeric parsing.
         */
        public final static Property ConsigneeLatitude = new Property(1, String.class, "consigneeLatitude", false, "consigneeLatitude");
        public final static Property ConsigneeLongitude = new Property(2, String.class, "consigneeLongitude", false, "consigneeLongitude");
        public final static Property ConsigneeName = new Property(3, String.class, "consigneeName", false, "consigneeName");
        public final static Property ConsumerName = new Property(4, String.class, "consumerName", false, "consumerName");
        public final static Property ConsumerPhone = new Property(5, String.class, "consumerPhone", false, "consumerPhone");
        /**
         * Although it is named id, this is an ordinary int column. The false argument says it is
         * not a primary key, and hasKey still returns false.
         */
        public final static Property Id = new Property(6, int.class, "id", false, "id");
        public final static Property OrderNo = new Property(7, String.class, "orderNo", false, "orderNo");
        public final static Property StoreCode = new Property(8, String.class, "storeCode", false, "storeCode");
    }


    public OrderAddressDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the session to AbstractDao.
     */
    public OrderAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so creating the table again is harmless. With
        // false, creating a table that already exists is an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_ADDRESS\" (" +
                "\"consigneeAddress\" TEXT," + // 0: consigneeAddress
                "\"consigneeLatitude\" TEXT," + // 1: consigneeLatitude
                "\"consigneeLongitude\" TEXT," + // 2: consigneeLongitude
                "\"consigneeName\" TEXT," + // 3: consigneeName
                "\"consumerName\" TEXT," + // 4: consumerName
                "\"consumerPhone\" TEXT," + // 5: consumerPhone
                "\"id\" INTEGER NOT NULL ," + // 6: id
                "\"orderNo\" TEXT," + // 7: orderNo
                "\"storeCode\" TEXT);"); // 8: storeCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The table name is quoted here, matching how it is written in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_ADDRESS\"";
        db.execSQL(sql);
    }

    /**
     * Parameters 1 to 9 follow the createTable column list. Keep this overload and the
     * SQLiteStatement one below identical when columns change.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderAddress entity) {
        // Clearing is needed because a reused statement would otherwise keep the last entity's
        // strings wherever this entity has null. After clearing, those parameters stay NULL.
        stmt.clearBindings();
 
        String consigneeAddress = entity.getConsigneeAddress();
        if (consigneeAddress != null) {
            stmt.bindString(1, consigneeAddress);
        }
 
        // Each nullable field is bound only when present. For example, a null consigneeLatitude
        // leaves parameter 2 NULL.
        String consigneeLatitude = entity.getConsigneeLatitude();
        if (consigneeLatitude != null) {
            stmt.bindString(2, consigneeLatitude);
        }
 
        String consigneeLongitude = entity.getConsigneeLongitude();
        if (consigneeLongitude != null) {
            stmt.bindString(3, consigneeLongitude);
        }
 
        String consigneeName = entity.getConsigneeName();
        if (consigneeName != null) {
            stmt.bindString(4, consigneeName);
        }
 
        String consumerName = entity.getConsumerName();
        if (consumerName != null) {
            stmt.bindString(5, consumerName);
        }
 
        String consumerPhone = entity.getConsumerPhone();
        if (consumerPhone != null) {
            stmt.bindString(6, consumerPhone);
        }
        // id is bound unconditionally as a long, since an int can never be null and its column is
        // NOT NULL.
        stmt.bindLong(7, entity.getId());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(8, orderNo);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(9, storeCode);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderAddress entity) {
        stmt.clearBindings();
 
        String consigneeAddress = entity.getConsigneeAddress();
        if (consigneeAddress != null) {
            stmt.bindString(1, consigneeAddress);
        }
 
        String consigneeLatitude = entity.getConsigneeLatitude();
        if (consigneeLatitude != null) {
            stmt.bindString(2, consigneeLatitude);
        }
 
        String consigneeLongitude = entity.getConsigneeLongitude();
        if (consigneeLongitude != null) {
            stmt.bindString(3, consigneeLongitude);
        }
 
        String consigneeName = entity.getConsigneeName();
        if (consigneeName != null) {
            stmt.bindString(4, consigneeName);
        }
 
        String consumerName = entity.getConsumerName();
        if (consumerName != null) {
            stmt.bindString(5, consumerName);
        }
 
        String consumerPhone = entity.getConsumerPhone();
        if (consumerPhone != null) {
            stmt.bindString(6, consumerPhone);
        }
        stmt.bindLong(7, entity.getId());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(8, orderNo);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(9, storeCode);
        }
    }

    /**
     * With no key column there is no key to read, so the offset is ignored.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OrderAddress readEntity(Cursor cursor, int offset) {
        // Reads nine columns starting at offset; offset 0 puts consigneeAddress at column 0 and id
        // at column 6. Each TEXT column is checked with isNull first, so NULL becomes null. id is
        // read with getInt and no null check, relying on its NOT NULL column.
        OrderAddress entity = new OrderAddress(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // consigneeAddress
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // consigneeLatitude
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // consigneeLongitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // consigneeName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // consumerName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // consumerPhone
            cursor.getInt(offset + 6), // id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // orderNo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // storeCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderAddress entity, int offset) {
        // Same mapping as the constructor form, but it writes into an existing instance through
        // its setters.
        entity.setConsigneeAddress(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConsigneeLatitude(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConsigneeLongitude(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConsigneeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConsumerName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setConsumerPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // id comes from column offset+6, as in the constructor form.
        entity.setId(cursor.getInt(offset + 6));
        entity.setOrderNo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStoreCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OrderAddress entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OrderAddress entity) {
        // No key exists, so every entity returns null.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OrderAddress entity) {
        // False for every entity, in line with getKey returning null.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true here. The setter-based readEntity overload above is what writes fresh values
        // into an existing instance.
        return true;
    }
    
}
