/*
 * Converts FoodDetails objects to and from rows of the FOOD_DETAILS table for greenDAO. Five
 * places follow one sequence: the Properties ordinals, the column order in createTable, the
 * 1-based bind indexes in both bindValues methods, and the cursor offsets in both readEntity
 * methods. A column that is added or moved must change in all five together. String fields map to
 * nullable TEXT columns and int fields to INTEGER NOT NULL columns; amounts such as price and
 * foodMoney are held as text. No key is defined, so rows are picked out with QueryBuilder
 * conditions on Properties.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps FoodDetails objects to rows of FOOD_DETAILS, several rows per order, joined to their order
 * through orderNo. There is no primary key (the key type is Void). isPackageCount is not stored, so
 * it reads back false.
 */
public class FoodDetailsDao extends AbstractDao<FoodDetails, Void> {

    /**
     * Must match the quoted table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "FOOD_DETAILS";

    /**
     * Properties of entity FoodDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the zero-based position that readEntity adds to offset, and the primary-key
         * flag is false on every property here.
         */
        public final static Property OrderNo = new Property(0, String.class, "orderNo", false, "orderNo");
        public final static Property BigClass = new Property(1, String.class, "bigClass", false, "bigClass");
        /**
         * count, deduct, priceMode, rebate, rebateMode and sign are the six int properties. Their
         * columns are NOT NULL and always bound, while the other twenty are String properties
         * whose TEXT columns may hold NULL.
         */
        public final static Property Count = new Property(2, int.class, "count", false, "count");
        public final static Property Deduct = new Property(3, int.class, "deduct", false, "deduct");
        public final static Property DeductMoney = new Property(4, String.class, "deductMoney", false, "deductMoney");
        public final static Property Ename = new Property(5, String.class, "ename", false, "ename");
        public final static Property FoodMoney = new Property(6, String.class, "foodMoney", false, "foodMoney");
        public final static Property FoodName = new Property(7, String.class, "foodName", false, "foodName");
        public final static Property FoodNumber = new Property(8, String.class, "foodNumber", false, "foodNumber");
        public final static Property MiddleClass = new Property(9, String.class, "middleClass", false, "middleClass");
        public final static Property OrderMachine = new Property(10, String.class, "orderMachine", false, "orderMachine");
        public final static Property OrderPeople = new Property(11, String.class, "orderPeople", false, "orderPeople");
        public final static Property OrderTime = new Property(12, String.class, "orderTime", false, "orderTime");
        public final static Property Paidin = new Property(13, String.class, "paidin", false, "paidin");
        public final static Property PreferentialMoney = new Property(14, String.class, "preferentialMoney", false, "preferentialMoney");
        /**
         * Price and the money properties are String, so QueryBuilder ordering on them compares
         * text: "10.00" sorts before "9.00".
         */
        public final static Property Price = new Property(15, String.class, "price", false, "price");
        public final static Property PriceMode = new Property(16, int.class, "priceMode", false, "priceMode");
        public final static Property Rebate = new Property(17, int.class, "rebate", false, "rebate");
        public final static Property RebateMode = new Property(18, int.class, "rebateMode", false, "rebateMode");
        public final static Property RebateMoney = new Property(19, String.class, "rebateMoney", false, "rebateMoney");
        public final static Property Remark = new Property(20, String.class, "remark", false, "remark");
        public final static Property ReturnReason = new Property(21, String.class, "returnReason", false, "returnReason");
        public final static Property Sign = new Property(22, int.class, "sign", false, "sign");
        public final static Property SmallClass = new Property(23, String.class, "smallClass", false, "smallClass");
        public final static Property Taste = new Property(24, String.class, "taste", false, "taste");
        public final static Property Unit = new Property(25, String.class, "unit", false, "unit");
    }


    /**
     * Builds the DAO from its config alone; the second constructor also hands the owning
     * DaoSession to AbstractDao.
     */
    public FoodDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public FoodDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "FOOD_DETAILS"
        // and does nothing when the table exists. DaoMaster's OpenHelper passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY or UNIQUE column is declared, so SQLite keeps only its implicit rowid,
        // which this DAO never reads, and identical rows can be inserted more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_DETAILS\" (" + //
                "\"orderNo\" TEXT," + // 0: orderNo
                "\"bigClass\" TEXT," + // 1: bigClass
                "\"count\" INTEGER NOT NULL ," + // 2: count
                "\"deduct\" INTEGER NOT NULL ," + // 3: deduct
                "\"deductMoney\" TEXT," + // 4: deductMoney
                "\"ename\" TEXT," + // 5: ename
                "\"foodMoney\" TEXT," + // 6: foodMoney
                "\"foodName\" TEXT," + // 7: foodName
                "\"foodNumber\" TEXT," + // 8: foodNumber
                "\"middleClass\" TEXT," + // 9: middleClass
                "\"orderMachine\" TEXT," + // 10: orderMachine
                "\"orderPeople\" TEXT," + // 11: orderPeople
                "\"orderTime\" TEXT," + // 12: orderTime
                "\"paidin\" TEXT," + // 13: paidin
                "\"preferentialMoney\" TEXT," + // 14: preferentialMoney
                "\"price\" TEXT," + // 15: price
                "\"priceMode\" INTEGER NOT NULL ," + // 16: priceMode
                "\"rebate\" INTEGER NOT NULL ," + // 17: rebate
                "\"rebateMode\" INTEGER NOT NULL ," + // 18: rebateMode
                "\"rebateMoney\" TEXT," + // 19: rebateMoney
                "\"remark\" TEXT," + // 20: remark
                "\"returnReason\" TEXT," + // 21: returnReason
                "\"sign\" INTEGER NOT NULL ," + // 22: sign
                "\"smallClass\" TEXT," + // 23: smallClass
                "\"taste\" TEXT," + // 24: taste
                "\"unit\" TEXT);"); // 25: unit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table a no-op rather than an error, which
        // DaoMaster.onUpgrade relies on.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodDetails entity) {
        // Statements are reused across entities, so clearing first makes each null String field
        // skipped below go in as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            // Bind indexes are 1-based, one above the Properties ordinal: orderNo is ordinal 0 and
            // is bound at 1.
            stmt.bindString(1, orderNo);
        }
 
        String bigClass = entity.getBigClass();
        if (bigClass != null) {
            stmt.bindString(2, bigClass);
        }
        // Primitive ints cannot be null, so they are bound unconditionally, matching their NOT
        // NULL columns. count is ordinal 2, bound at 3.
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.getDeduct());
 
        String deductMoney = entity.getDeductMoney();
        if (deductMoney != null) {
            stmt.bindString(5, deductMoney);
        }
 
        String ename = entity.getEname();
        if (ename != null) {
            stmt.bindString(6, ename);
        }
 
        String foodMoney = entity.getFoodMoney();
        if (foodMoney != null) {
            stmt.bindString(7, foodMoney);
        }
 
        String foodName = entity.getFoodName();
        if (foodName != null) {
            stmt.bindString(8, foodName);
        }
 
        String foodNumber = entity.getFoodNumber();
        if (foodNumber != null) {
            stmt.bindString(9, foodNumber);
        }
 
        String middleClass = entity.getMiddleClass();
        if (middleClass != null) {
            stmt.bindString(10, middleClass);
        }
 
        String orderMachine = entity.getOrderMachine();
        if (orderMachine != null) {
            stmt.bindString(11, orderMachine);
        }
 
        String orderPeople = entity.getOrderPeople();
        if (orderPeople != null) {
            stmt.bindString(12, orderPeople);
        }
 
        String orderTime = entity.getOrderTime();
        if (orderTime != null) {
            stmt.bindString(13, orderTime);
        }
 
        String paidin = entity.getPaidin();
        if (paidin != null) {
            stmt.bindString(14, paidin);
        }
 
        String preferentialMoney = entity.getPreferentialMoney();
        if (preferentialMoney != null) {
            stmt.bindString(15, preferentialMoney);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            // Worked example: price is ordinal 15, is bound at 16 here and is read back from
            // offset + 15 in readEntity.
            stmt.bindString(16, price);
        }
        // priceMode, rebate and rebateMode take indexes 17 to 19, which are ordinals 16 to 18.
        stmt.bindLong(17, entity.getPriceMode());
        stmt.bindLong(18, entity.getRebate());
        stmt.bindLong(19, entity.getRebateMode());
 
        String rebateMoney = entity.getRebateMoney();
        if (rebateMoney != null) {
            stmt.bindString(20, rebateMoney);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
 
        String returnReason = entity.getReturnReason();
        if (returnReason != null) {
            stmt.bindString(22, returnReason);
        }
        // sign is ordinal 22, bound at 23; it is the last int column.
        stmt.bindLong(23, entity.getSign());
 
        String smallClass = entity.getSmallClass();
        if (smallClass != null) {
            stmt.bindString(24, smallClass);
        }
 
        String taste = entity.getTaste();
        if (taste != null) {
            stmt.bindString(25, taste);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            // unit closes the list at index 26, one per column of the 26-column table.
            stmt.bindString(26, unit);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodDetails entity) {
        // Same index-to-field pairs as the DatabaseStatement overload, but on the platform
        // SQLiteStatement. Both overloads are part of the AbstractDao contract, so an edit to one
        // must be copied to the other.
        stmt.clearBindings();
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(1, orderNo);
        }
 
        String bigClass = entity.getBigClass();
        if (bigClass != null) {
            stmt.bindString(2, bigClass);
        }
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.getDeduct());
 
        String deductMoney = entity.getDeductMoney();
        if (deductMoney != null) {
            stmt.bindString(5, deductMoney);
        }
 
        String ename = entity.getEname();
        if (ename != null) {
            stmt.bindString(6, ename);
        }
 
        String foodMoney = entity.getFoodMoney();
        if (foodMoney != null) {
            stmt.bindString(7, foodMoney);
        }
 
        String foodName = entity.getFoodName();
        if (foodName != null) {
            stmt.bindString(8, foodName);
        }
 
        String foodNumber = entity.getFoodNumber();
        if (foodNumber != null) {
            stmt.bindString(9, foodNumber);
        }
 
        String middleClass = entity.getMiddleClass();
        if (middleClass != null) {
            stmt.bindString(10, middleClass);
        }
 
        String orderMachine = entity.getOrderMachine();
        if (orderMachine != null) {
            stmt.bindString(11, orderMachine);
        }
 
        String orderPeople = entity.getOrderPeople();
        if (orderPeople != null) {
            stmt.bindString(12, orderPeople);
        }
 
        String orderTime = entity.getOrderTime();
        if (orderTime != null) {
            stmt.bindString(13, orderTime);
        }
 
        String paidin = entity.getPaidin();
        if (paidin != null) {
            stmt.bindString(14, paidin);
        }
 
        String preferentialMoney = entity.getPreferentialMoney();
        if (preferentialMoney != null) {
            stmt.bindString(15, preferentialMoney);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(16, price);
        }
        stmt.bindLong(17, entity.getPriceMode());
        stmt.bindLong(18, entity.getRebate());
        stmt.bindLong(19, entity.getRebateMode());
 
        String rebateMoney = entity.getRebateMoney();
        if (rebateMoney != null) {
            stmt.bindString(20, rebateMoney);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
 
        String returnReason = entity.getReturnReason();
        if (returnReason != null) {
            stmt.bindString(22, returnReason);
        }
        stmt.bindLong(23, entity.getSign());
 
        String smallClass = entity.getSmallClass();
        if (smallClass != null) {
            stmt.bindString(24, smallClass);
        }
 
        String taste = entity.getTaste();
        if (taste != null) {
            stmt.bindString(25, taste);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(26, unit);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read from the cursor and every row's key is null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FoodDetails readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start: 0 for a plain query on
        // this table, larger when other columns come first. For example, with offset 5, orderNo is
        // read from column 5 and unit from column 30.
        FoodDetails entity = new FoodDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderNo
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bigClass
            cursor.getInt(offset + 2), // count
            cursor.getInt(offset + 3), // deduct
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deductMoney
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ename
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // foodMoney
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // foodName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // foodNumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // middleClass
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // orderMachine
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // orderPeople
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // orderTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // paidin
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // preferentialMoney
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // price
            cursor.getInt(offset + 16), // priceMode
            cursor.getInt(offset + 17), // rebate
            cursor.getInt(offset + 18), // rebateMode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // rebateMoney
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // remark
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // returnReason
            cursor.getInt(offset + 22), // sign
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // smallClass
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // taste
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // unit
        );
        // The new object carries no key, since readKey yields null for every row.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FoodDetails entity, int offset) {
        // Refreshes an existing object in place, using the same offsets as the constructor form. A
        // NULL text column sets the field to null, so earlier values are overwritten rather than
        // kept.
        entity.setOrderNo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBigClass(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // getInt without an isNull check is enough here because the int columns are declared NOT
        // NULL.
        entity.setCount(cursor.getInt(offset + 2));
        entity.setDeduct(cursor.getInt(offset + 3));
        entity.setDeductMoney(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFoodMoney(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFoodName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFoodNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMiddleClass(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrderMachine(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrderPeople(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrderTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPaidin(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPreferentialMoney(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPrice(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPriceMode(cursor.getInt(offset + 16));
        entity.setRebate(cursor.getInt(offset + 17));
        entity.setRebateMode(cursor.getInt(offset + 18));
        entity.setRebateMoney(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRemark(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReturnReason(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSign(cursor.getInt(offset + 22));
        entity.setSmallClass(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTaste(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUnit(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(FoodDetails entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FoodDetails entity) {
        // Always null: entities of this table carry no key, so any key-based lookup or identity
        // cache has nothing to match on.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FoodDetails entity) {
        // Reports false for every entity, consistent with getKey always giving null.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
