/*
 * Persists OrderExtra beans, which carry an order's remarks, table, staff, member and customer
 * details, in ORDER_EXTRA through greenDAO's AbstractDao. bindValues writes each field into the
 * statement parameter at its ordinal plus one, skipping null Strings. readEntity reads each field
 * from the cursor at offset plus its ordinal, into either a new bean or an existing one. The key
 * methods return null or false, so a row is linked to its Order only through the orderNo column
 * value. The nineteen columns in createTable, Properties, both bindValues overloads and both
 * readEntity methods share one order and must change together.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.activity.order.orderbean.OrderExtra;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps OrderExtra objects to rows of ORDER_EXTRA, one row per order, joined to its order through
 * orderNo. There is no primary key (the key type is Void).
 */
public class OrderExtraDao extends AbstractDao<OrderExtra, Void> {

    /**
     * The table name is quoted wherever it appears in SQL, so it is used exactly as written.
     */
    public static final String TABLENAME = "ORDER_EXTRA";

    /**
     * Properties of entity OrderExtra.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * orderNo is an ordinary nullable TEXT column whose primary-key flag is false. It ties
         * this row to the Order with the same orderNo only by value, so finding an order's extra
         * row needs a query on this property.
         */
        public final static Property OrderNo = new Property(0, String.class, "orderNo", false, "orderNo");
        public final static Property AllRemark = new Property(1, String.class, "allRemark", false, "allRemark");
        public final static Property BeginTime = new Property(2, String.class, "beginTime", false, "beginTime");
        public final static Property CustomInfo = new Property(3, String.class, "customInfo", false, "customInfo");
        public final static Property EndTime = new Property(4, String.class, "endTime", false, "endTime");
        /**
         * The int properties (invoiced, orderNumber and turn) map to INTEGER NOT NULL columns.
         * They are always bound and read without an isNull check, so an unset value is stored as 0
         * rather than NULL.
         */
        public final static Property Invoiced = new Property(5, int.class, "invoiced", false, "invoiced");
        public final static Property MachineNumber = new Property(6, String.class, "machineNumber", false, "machineNumber");
        public final static Property OrderNumber = new Property(7, int.class, "orderNumber", false, "orderNumber");
        public final static Property ReceiverName = new Property(8, String.class, "receiverName", false, "receiverName");
        public final static Property ReceiverNo = new Property(9, String.class, "receiverNo", false, "receiverNo");
        public final static Property TableName = new Property(10, String.class, "tableName", false, "tableName");
        public final static Property TableNo = new Property(11, String.class, "tableNo", false, "tableNo");
        public final static Property Turn = new Property(12, int.class, "turn", false, "turn");
        public final static Property VipCard = new Property(13, String.class, "vipCard", false, "vipCard");
        public final static Property VipNumber = new Property(14, String.class, "vipNumber", false, "vipNumber");
        public final static Property WaiterName = new Property(15, String.class, "waiterName", false, "waiterName");
        public final static Property WaiterNumber = new Property(16, String.class, "waiterNumber", false, "waiterNumber");
        public final static Property ConsumerName = new Property(17, String.class, "consumerName", false, "consumerName");
        public final static Property ConsumerPhone = new Property(18, String.class, "consumerPhone", false, "consumerPhone");
    }


    public OrderExtraDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant passes the DaoSession on to AbstractDao together with the config.
     */
    public OrderExtraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this while ORDER_EXTRA exists makes the CREATE TABLE
        // fail; with true, that call does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There are 19 columns, numbered 0 through 18 in Property order. The schema puts no
        // PRIMARY KEY or UNIQUE constraint on orderNo, so two rows with the same orderNo can both
        // be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_EXTRA\" (" + //
                "\"orderNo\" TEXT," + // 0: orderNo
                "\"allRemark\" TEXT," + // 1: allRemark
                "\"beginTime\" TEXT," + // 2: beginTime
                "\"customInfo\" TEXT," + // 3: customInfo
                "\"endTime\" TEXT," + // 4: endTime
                "\"invoiced\" INTEGER NOT NULL ," + // 5: invoiced
                "\"machineNumber\" TEXT," + // 6: machineNumber
                "\"orderNumber\" INTEGER NOT NULL ," + // 7: orderNumber
                "\"receiverName\" TEXT," + // 8: receiverName
                "\"receiverNo\" TEXT," + // 9: receiverNo
                "\"tableName\" TEXT," + // 10: tableName
                "\"tableNo\" TEXT," + // 11: tableNo
                "\"turn\" INTEGER NOT NULL ," + // 12: turn
                "\"vipCard\" TEXT," + // 13: vipCard
                "\"vipNumber\" TEXT," + // 14: vipNumber
                "\"waiterName\" TEXT," + // 15: waiterName
                "\"waiterNumber\" TEXT," + // 16: waiterNumber
                "\"consumerName\" TEXT," + // 17: consumerName
                "\"consumerPhone\" TEXT);"); // 18: consumerPhone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_EXTRA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderExtra entity) {
        // Most fields here are nullable Strings that are skipped when null. Clearing the statement
        // first makes each skipped parameter NULL, instead of letting it keep the value bound for
        // the previous bean when the statement is reused.
        stmt.clearBindings();
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            // Parameter 1 corresponds to ordinal 0; every bind index below is its ordinal plus
            // one.
            stmt.bindString(1, orderNo);
        }
 
        String allRemark = entity.getAllRemark();
        if (allRemark != null) {
            stmt.bindString(2, allRemark);
        }
 
        String beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindString(3, beginTime);
        }
 
        String customInfo = entity.getCustomInfo();
        if (customInfo != null) {
            stmt.bindString(4, customInfo);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
        // invoiced is written as is, 0 included, because a primitive has no null to skip and its
        // column is NOT NULL.
        stmt.bindLong(6, entity.getInvoiced());
 
        String machineNumber = entity.getMachineNumber();
        if (machineNumber != null) {
            stmt.bindString(7, machineNumber);
        }
        // orderNumber, ordinal 7, is bound at parameter 8.
        stmt.bindLong(8, entity.getOrderNumber());
 
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(9, receiverName);
        }
 
        String receiverNo = entity.getReceiverNo();
        if (receiverNo != null) {
            stmt.bindString(10, receiverNo);
        }
 
        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(11, tableName);
        }
 
        String tableNo = entity.getTableNo();
        if (tableNo != null) {
            stmt.bindString(12, tableNo);
        }
        // turn, ordinal 12, is bound at parameter 13.
        stmt.bindLong(13, entity.getTurn());
 
        String vipCard = entity.getVipCard();
        if (vipCard != null) {
            stmt.bindString(14, vipCard);
        }
 
        String vipNumber = entity.getVipNumber();
        if (vipNumber != null) {
            stmt.bindString(15, vipNumber);
        }
 
        String waiterName = entity.getWaiterName();
        if (waiterName != null) {
            stmt.bindString(16, waiterName);
        }
 
        String waiterNumber = entity.getWaiterNumber();
        if (waiterNumber != null) {
            stmt.bindString(17, waiterNumber);
        }
 
        String consumerName = entity.getConsumerName();
        if (consumerName != null) {
            stmt.bindString(18, consumerName);
        }
 
        String consumerPhone = entity.getConsumerPhone();
        if (consumerPhone != null) {
            // consumerPhone, the last property at ordinal 18, lands at parameter 19, the last
            // placeholder.
            stmt.bindString(19, consumerPhone);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderExtra entity) {
        // The same bindings as the DatabaseStatement overload, here for Android's SQLiteStatement;
        // any column change must be made in both overloads.
        stmt.clearBindings();
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(1, orderNo);
        }
 
        String allRemark = entity.getAllRemark();
        if (allRemark != null) {
            stmt.bindString(2, allRemark);
        }
 
        String beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindString(3, beginTime);
        }
 
        String customInfo = entity.getCustomInfo();
        if (customInfo != null) {
            stmt.bindString(4, customInfo);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
        stmt.bindLong(6, entity.getInvoiced());
 
        String machineNumber = entity.getMachineNumber();
        if (machineNumber != null) {
            stmt.bindString(7, machineNumber);
        }
        stmt.bindLong(8, entity.getOrderNumber());
 
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(9, receiverName);
        }
 
        String receiverNo = entity.getReceiverNo();
        if (receiverNo != null) {
            stmt.bindString(10, receiverNo);
        }
 
        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(11, tableName);
        }
 
        String tableNo = entity.getTableNo();
        if (tableNo != null) {
            stmt.bindString(12, tableNo);
        }
        stmt.bindLong(13, entity.getTurn());
 
        String vipCard = entity.getVipCard();
        if (vipCard != null) {
            stmt.bindString(14, vipCard);
        }
 
        String vipNumber = entity.getVipNumber();
        if (vipNumber != null) {
            stmt.bindString(15, vipNumber);
        }
 
        String waiterName = entity.getWaiterName();
        if (waiterName != null) {
            stmt.bindString(16, waiterName);
        }
 
        String waiterNumber = entity.getWaiterNumber();
        if (waiterNumber != null) {
            stmt.bindString(17, waiterNumber);
        }
 
        String consumerName = entity.getConsumerName();
        if (consumerName != null) {
            stmt.bindString(18, consumerName);
        }
 
        String consumerPhone = entity.getConsumerPhone();
        if (consumerPhone != null) {
            stmt.bindString(19, consumerPhone);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, whatever the offset.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OrderExtra readEntity(Cursor cursor, int offset) {
        // offset is the column where this entity's first value sits, and it is 0 for a plain
        // query. If a query placed these columns after 17 others, offset would be 17, so orderNo
        // would be read from column 17 and consumerPhone from column 35. NULL Strings become null,
        // and the constructor takes all 19 values in ordinal order.
        OrderExtra entity = new OrderExtra( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderNo
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // allRemark
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // beginTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customInfo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // endTime
            cursor.getInt(offset + 5), // invoiced
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // machineNumber
            cursor.getInt(offset + 7), // orderNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // receiverName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // receiverNo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tableName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tableNo
            cursor.getInt(offset + 12), // turn
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // vipCard
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // vipNumber
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // waiterName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // waiterNumber
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // consumerName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // consumerPhone
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderExtra entity, int offset) {
        // This overwrites an existing bean in place with the same reads as the readEntity above,
        // so a NULL column clears that String field to null.
        entity.setOrderNo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAllRemark(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBeginTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The NOT NULL int columns are read directly, with no null fallback.
        entity.setInvoiced(cursor.getInt(offset + 5));
        entity.setMachineNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrderNumber(cursor.getInt(offset + 7));
        entity.setReceiverName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReceiverNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTableName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTableNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTurn(cursor.getInt(offset + 12));
        entity.setVipCard(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVipNumber(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWaiterName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWaiterNumber(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setConsumerName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setConsumerPhone(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OrderExtra entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OrderExtra entity) {
        // This returns null even when orderNo is set, because orderNo is stored as a plain column,
        // not as a key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OrderExtra entity) {
        // An OrderExtra never reports a key, whatever its fields hold, so code that branches on
        // hasKey always takes the no-key path for these beans.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
