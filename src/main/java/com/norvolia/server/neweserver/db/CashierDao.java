/*
 * Stores and loads Cashier objects in the CASHIER SQLite table through greenDAO. The Properties
 * list, the column list in createTable, the bind indexes in both bindValues methods and the cursor
 * offsets in both readEntity methods all follow one fixed order of 26 columns. A property with
 * ordinal n is bound at index n + 1 and read from column offset + n. int fields map to INTEGER NOT
 * NULL, double fields to REAL NOT NULL and String fields to nullable TEXT. The table has no
 * primary key, so the key methods return null or false for every entity.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.bean.Cashier;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Cashier objects to rows of CASHIER. There is no primary key (the key type is Void).
 */
public class CashierDao extends AbstractDao<Cashier, Void> {

    /**
     * The SQL strings below write "CASHIER" literally instead of using this constant, so renaming
     * the table means changing this constant and both SQL strings.
     */
    public static final String TABLENAME = "CASHIER";

    /**
     * Properties of entity Cashier.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the field name, whether it is the
         * primary key, and the column name. The ordinal is the position used for binding and
         * reading, and every entry here passes false for the key flag.
         */
        public final static Property AddTemp = new Property(0, int.class, "addTemp", false, "addTemp");
        public final static Property AllowCheckout = new Property(1, int.class, "allowCheckout", false, "allowCheckout");
        public final static Property AllowReturn = new Property(2, int.class, "allowReturn", false, "allowReturn");
        public final static Property CashierName = new Property(3, String.class, "cashierName", false, "cashierName");
        public final static Property CashierNo = new Property(4, String.class, "cashierNo", false, "cashierNo");
        public final static Property ChangePrice = new Property(5, int.class, "changePrice", false, "changePrice");
        public final static Property Chart = new Property(6, int.class, "chart", false, "chart");
        public final static Property DelFlag = new Property(7, int.class, "delFlag", false, "delFlag");
        public final static Property Discount = new Property(8, int.class, "discount", false, "discount");
        public final static Property DiscountPlan = new Property(9, int.class, "discountPlan", false, "discountPlan");
        public final static Property EditBill = new Property(10, int.class, "editBill", false, "editBill");
        public final static Property ForceDiscount = new Property(11, int.class, "forceDiscount", false, "forceDiscount");
        public final static Property Free = new Property(12, int.class, "free", false, "free");
        /**
         * id is an ordinary INTEGER column with no UNIQUE or key constraint, so two rows with the
         * same id can both be inserted.
         */
        public final static Property Id = new Property(13, int.class, "id", false, "id");
        /**
         * maxDiscount and maxFavourable are the only double properties, so they are the only REAL
         * columns; all other numbers are INTEGER.
         */
        public final static Property MaxDiscount = new Property(14, double.class, "maxDiscount", false, "maxDiscount");
        public final static Property MaxFavourable = new Property(15, double.class, "maxFavourable", false, "maxFavourable");
        public final static Property MemberCard = new Property(16, int.class, "memberCard", false, "memberCard");
        public final static Property MemberRefund = new Property(17, int.class, "memberRefund", false, "memberRefund");
        public final static Property Password = new Property(18, String.class, "password", false, "password");
        public final static Property Preferential = new Property(19, int.class, "preferential", false, "preferential");
        public final static Property Present = new Property(20, int.class, "present", false, "present");
        public final static Property Refund = new Property(21, int.class, "refund", false, "refund");
        public final static Property Reprint = new Property(22, int.class, "reprint", false, "reprint");
        public final static Property SetParameter = new Property(23, int.class, "setParameter", false, "setParameter");
        public final static Property SignBill = new Property(24, int.class, "signBill", false, "signBill");
        public final static Property StoreCode = new Property(25, String.class, "storeCode", false, "storeCode");
    }


    /**
     * This constructor takes no session; the next one also ties the DAO to a DaoSession.
     */
    public CashierDao(DaoConfig config) {
        super(config);
    }
    
    public CashierDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when CASHIER already exists, instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column names equal the field names, and the order here matches the Properties ordinals
        // shown in each trailing comment. A new column must go at the same position in Properties,
        // in both bindValues methods and in both readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"CASHIER\" (" + //
                "\"addTemp\" INTEGER NOT NULL ," + // 0: addTemp
                "\"allowCheckout\" INTEGER NOT NULL ," + // 1: allowCheckout
                "\"allowReturn\" INTEGER NOT NULL ," + // 2: allowReturn
                "\"cashierName\" TEXT," + // 3: cashierName
                "\"cashierNo\" TEXT," + // 4: cashierNo
                "\"changePrice\" INTEGER NOT NULL ," + // 5: changePrice
                "\"chart\" INTEGER NOT NULL ," + // 6: chart
                "\"delFlag\" INTEGER NOT NULL ," + // 7: delFlag
                "\"discount\" INTEGER NOT NULL ," + // 8: discount
                "\"discountPlan\" INTEGER NOT NULL ," + // 9: discountPlan
                "\"editBill\" INTEGER NOT NULL ," + // 10: editBill
                "\"forceDiscount\" INTEGER NOT NULL ," + // 11: forceDiscount
                "\"free\" INTEGER NOT NULL ," + // 12: free
                "\"id\" INTEGER NOT NULL ," + // 13: id
                "\"maxDiscount\" REAL NOT NULL ," + // 14: maxDiscount
                "\"maxFavourable\" REAL NOT NULL ," + // 15: maxFavourable
                "\"memberCard\" INTEGER NOT NULL ," + // 16: memberCard
                "\"memberRefund\" INTEGER NOT NULL ," + // 17: memberRefund
                "\"password\" TEXT," + // 18: password
                "\"preferential\" INTEGER NOT NULL ," + // 19: preferential
                "\"present\" INTEGER NOT NULL ," + // 20: present
                "\"refund\" INTEGER NOT NULL ," + // 21: refund
                "\"reprint\" INTEGER NOT NULL ," + // 22: reprint
                "\"setParameter\" INTEGER NOT NULL ," + // 23: setParameter
                "\"signBill\" INTEGER NOT NULL ," + // 24: signBill
                "\"storeCode\" TEXT);"); // 25: storeCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CASHIER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Cashier entity) {
        // The statement may be reused from one entity to the next, so clearing first matters: a
        // null String leaves its parameter unbound, which SQLite treats as NULL, instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
        // Bind indexes start at 1, so each one is the property ordinal plus one: addTemp, ordinal
        // 0, binds at 1, and storeCode, ordinal 25, binds at 26.
        stmt.bindLong(1, entity.getAddTemp());
        stmt.bindLong(2, entity.getAllowCheckout());
        stmt.bindLong(3, entity.getAllowReturn());
 
        String cashierName = entity.getCashierName();
        // A null String is skipped rather than bound; after clearBindings its column then gets
        // NULL, which the TEXT column allows.
        if (cashierName != null) {
            stmt.bindString(4, cashierName);
        }
 
        String cashierNo = entity.getCashierNo();
        if (cashierNo != null) {
            stmt.bindString(5, cashierNo);
        }
        stmt.bindLong(6, entity.getChangePrice());
        stmt.bindLong(7, entity.getChart());
        stmt.bindLong(8, entity.getDelFlag());
        stmt.bindLong(9, entity.getDiscount());
        stmt.bindLong(10, entity.getDiscountPlan());
        stmt.bindLong(11, entity.getEditBill());
        stmt.bindLong(12, entity.getForceDiscount());
        stmt.bindLong(13, entity.getFree());
        // id is bound like any other int column and does not identify the row.
        stmt.bindLong(14, entity.getId());
        // bindDouble keeps the fractional part of maxDiscount and maxFavourable in their REAL
        // columns.
        stmt.bindDouble(15, entity.getMaxDiscount());
        stmt.bindDouble(16, entity.getMaxFavourable());
        stmt.bindLong(17, entity.getMemberCard());
        stmt.bindLong(18, entity.getMemberRefund());
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(19, password);
        }
        stmt.bindLong(20, entity.getPreferential());
        stmt.bindLong(21, entity.getPresent());
        stmt.bindLong(22, entity.getRefund());
        stmt.bindLong(23, entity.getReprint());
        stmt.bindLong(24, entity.getSetParameter());
        stmt.bindLong(25, entity.getSignBill());
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(26, storeCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Cashier entity) {
        // Same bindings as the DatabaseStatement version, written against Android's
        // SQLiteStatement; a change to one must be repeated in the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAddTemp());
        stmt.bindLong(2, entity.getAllowCheckout());
        stmt.bindLong(3, entity.getAllowReturn());
 
        String cashierName = entity.getCashierName();
        if (cashierName != null) {
            stmt.bindString(4, cashierName);
        }
 
        String cashierNo = entity.getCashierNo();
        if (cashierNo != null) {
            stmt.bindString(5, cashierNo);
        }
        stmt.bindLong(6, entity.getChangePrice());
        stmt.bindLong(7, entity.getChart());
        stmt.bindLong(8, entity.getDelFlag());
        stmt.bindLong(9, entity.getDiscount());
        stmt.bindLong(10, entity.getDiscountPlan());
        stmt.bindLong(11, entity.getEditBill());
        stmt.bindLong(12, entity.getForceDiscount());
        stmt.bindLong(13, entity.getFree());
        stmt.bindLong(14, entity.getId());
        stmt.bindDouble(15, entity.getMaxDiscount());
        stmt.bindDouble(16, entity.getMaxFavourable());
        stmt.bindLong(17, entity.getMemberCard());
        stmt.bindLong(18, entity.getMemberRefund());
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(19, password);
        }
        stmt.bindLong(20, entity.getPreferential());
        stmt.bindLong(21, entity.getPresent());
        stmt.bindLong(22, entity.getRefund());
        stmt.bindLong(23, entity.getReprint());
        stmt.bindLong(24, entity.getSetParameter());
        stmt.bindLong(25, entity.getSignBill());
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(26, storeCode);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no primary key column there is no key to read, so every row gives null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Cashier readEntity(Cursor cursor, int offset) {
        // Builds a new Cashier from the 26 columns that start at offset, passing them in ordinal
        // order, which must match the order of the Cashier constructor's parameters. Text columns
        // are checked with isNull so that NULL becomes a Java null. Numeric columns are NOT NULL
        // in the table and are read directly. With offset 0, storeCode comes from column 25; with
        // offset 26, it comes from column 51.
        Cashier entity = new Cashier( //
            cursor.getInt(offset + 0), // addTemp
            cursor.getInt(offset + 1), // allowCheckout
            cursor.getInt(offset + 2), // allowReturn
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cashierName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cashierNo
            cursor.getInt(offset + 5), // changePrice
            cursor.getInt(offset + 6), // chart
            cursor.getInt(offset + 7), // delFlag
            cursor.getInt(offset + 8), // discount
            cursor.getInt(offset + 9), // discountPlan
            cursor.getInt(offset + 10), // editBill
            cursor.getInt(offset + 11), // forceDiscount
            cursor.getInt(offset + 12), // free
            cursor.getInt(offset + 13), // id
            cursor.getDouble(offset + 14), // maxDiscount
            cursor.getDouble(offset + 15), // maxFavourable
            cursor.getInt(offset + 16), // memberCard
            cursor.getInt(offset + 17), // memberRefund
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // password
            cursor.getInt(offset + 19), // preferential
            cursor.getInt(offset + 20), // present
            cursor.getInt(offset + 21), // refund
            cursor.getInt(offset + 22), // reprint
            cursor.getInt(offset + 23), // setParameter
            cursor.getInt(offset + 24), // signBill
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // storeCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Cashier entity, int offset) {
        // Fills an existing Cashier in place instead of creating one. It reads the same columns in
        // the same order as the other readEntity and overwrites every field, setting null for NULL
        // text.
        entity.setAddTemp(cursor.getInt(offset + 0));
        entity.setAllowCheckout(cursor.getInt(offset + 1));
        entity.setAllowReturn(cursor.getInt(offset + 2));
        entity.setCashierName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCashierNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChangePrice(cursor.getInt(offset + 5));
        entity.setChart(cursor.getInt(offset + 6));
        entity.setDelFlag(cursor.getInt(offset + 7));
        entity.setDiscount(cursor.getInt(offset + 8));
        entity.setDiscountPlan(cursor.getInt(offset + 9));
        entity.setEditBill(cursor.getInt(offset + 10));
        entity.setForceDiscount(cursor.getInt(offset + 11));
        entity.setFree(cursor.getInt(offset + 12));
        entity.setId(cursor.getInt(offset + 13));
        entity.setMaxDiscount(cursor.getDouble(offset + 14));
        entity.setMaxFavourable(cursor.getDouble(offset + 15));
        entity.setMemberCard(cursor.getInt(offset + 16));
        entity.setMemberRefund(cursor.getInt(offset + 17));
        entity.setPassword(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPreferential(cursor.getInt(offset + 19));
        entity.setPresent(cursor.getInt(offset + 20));
        entity.setRefund(cursor.getInt(offset + 21));
        entity.setReprint(cursor.getInt(offset + 22));
        entity.setSetParameter(cursor.getInt(offset + 23));
        entity.setSignBill(cursor.getInt(offset + 24));
        // This is the last column, offset + 25, so a Cashier spans 26 cursor columns.
        entity.setStoreCode(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Cashier entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Cashier entity) {
        // Together with hasKey returning false below, this reports that no Cashier carries a key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Cashier entity) {
        // This is false for every entity, even one with a nonzero id, since id is not a key
        // column.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so this DAO does not mark Cashier entities as read-only.
        return true;
    }
    
}
