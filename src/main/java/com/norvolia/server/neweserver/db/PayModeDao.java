/*
 * Converts between PayMode objects and rows of the fourteen-column PAY_MODE table. createTable and
 * dropTable issue its DDL; both bindValues variants write the fields to statement parameters 1 to
 * 14, and both readEntity variants read them from a cursor at offset+0 to offset+13. Properties,
 * the DDL column list, the bind indexes and the cursor offsets all follow one column order, so a
 * new or moved field must change all of them together. The key methods return null or false
 * throughout.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.bean.PayMode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps PayMode objects to rows of PAY_MODE. There is no primary key (the key type is Void); the
 * check flag is not stored.
 */
public class PayModeDao extends AbstractDao<PayMode, Void> {

    /**
     * The same name is also written as a quoted literal in createTable and dropTable, so a rename
     * has to change those strings as well.
     */
    public static final String TABLENAME = "PAY_MODE";

    /**
     * Properties of entity PayMode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: the cursor offset in readEntity and, plus
         * one, the bind index; PayModeId, position 7, is read at offset+7 and bound at index 8.
         * The false flag marks a column that is not the primary key.
         */
        public final static Property CreateTime = new Property(0, String.class, "createTime", false, "createTime");
        /**
         * Java int fields map to INTEGER NOT NULL columns and are bound without a null check,
         * since a primitive always has a value.
         */
        public final static Property DelFlag = new Property(1, int.class, "delFlag", false, "delFlag");
        public final static Property FrontSettle = new Property(2, int.class, "frontSettle", false, "frontSettle");
        /**
         * Id is an ordinary column, declared without PRIMARY KEY or UNIQUE in createTable, so the
         * table lets two rows share an id.
         */
        public final static Property Id = new Property(3, int.class, "id", false, "id");
        /**
         * The only double field; it is stored as REAL and moves through bindDouble and getDouble.
         */
        public final static Property IntegralMultiples = new Property(4, double.class, "integralMultiples", false, "integralMultiples");
        public final static Property MemberRecharge = new Property(5, int.class, "memberRecharge", false, "memberRecharge");
        public final static Property PayConfig = new Property(6, String.class, "payConfig", false, "payConfig");
        public final static Property PayModeId = new Property(7, int.class, "payModeId", false, "payModeId");
        public final static Property PayModeName = new Property(8, String.class, "payModeName", false, "payModeName");
        public final static Property PayModeRemark = new Property(9, String.class, "payModeRemark", false, "payModeRemark");
        public final static Property SortId = new Property(10, int.class, "sortId", false, "sortId");
        public final static Property StoreCode = new Property(11, String.class, "storeCode", false, "storeCode");
        public final static Property StorePayStatus = new Property(12, int.class, "storePayStatus", false, "storePayStatus");
        public final static Property UpdateTime = new Property(13, String.class, "updateTime", false, "updateTime");
    }


    public PayModeDao(DaoConfig config) {
        super(config);
    }
    
    public PayModeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space lets the clause join the table name directly; with ifNotExists false,
        // the plain CREATE TABLE fails when PAY_MODE already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields become nullable TEXT columns and primitive fields NOT NULL columns; with
        // no PRIMARY KEY clause, SQLite keeps only its implicit rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_MODE\" (" + //
                "\"createTime\" TEXT," + // 0: createTime
                "\"delFlag\" INTEGER NOT NULL ," + // 1: delFlag
                "\"frontSettle\" INTEGER NOT NULL ," + // 2: frontSettle
                "\"id\" INTEGER NOT NULL ," + // 3: id
                "\"integralMultiples\" REAL NOT NULL ," + // 4: integralMultiples
                "\"memberRecharge\" INTEGER NOT NULL ," + // 5: memberRecharge
                "\"payConfig\" TEXT," + // 6: payConfig
                "\"payModeId\" INTEGER NOT NULL ," + // 7: payModeId
                "\"payModeName\" TEXT," + // 8: payModeName
                "\"payModeRemark\" TEXT," + // 9: payModeRemark
                "\"sortId\" INTEGER NOT NULL ," + // 10: sortId
                "\"storeCode\" TEXT," + // 11: storeCode
                "\"storePayStatus\" INTEGER NOT NULL ," + // 12: storePayStatus
                "\"updateTime\" TEXT);"); // 13: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_MODE\"";
        db.execSQL(sql);
    }

    /**
     * Binds the row for greenDAO's Database abstraction; the SQLiteStatement variant below has to
     * bind the same values at the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PayMode entity) {
        // Statements are reused from one entity to the next, and a null string is skipped rather
        // than bound, so without clearing, the previous entity's value would stay at that index.
        stmt.clearBindings();
 
        String createTime = entity.getCreateTime();
        // A null createTime leaves parameter 1 unbound, which after clearBindings writes SQL NULL
        // into the nullable TEXT column.
        if (createTime != null) {
            stmt.bindString(1, createTime);
        }
        // Int getters are widened to long; delFlag takes index 2 because SQL parameter indexes
        // start at 1 while Property positions start at 0.
        stmt.bindLong(2, entity.getDelFlag());
        stmt.bindLong(3, entity.getFrontSettle());
        stmt.bindLong(4, entity.getId());
        stmt.bindDouble(5, entity.getIntegralMultiples());
        stmt.bindLong(6, entity.getMemberRecharge());
 
        String payConfig = entity.getPayConfig();
        if (payConfig != null) {
            stmt.bindString(7, payConfig);
        }
        // payModeId sits between nullable strings, so index 8 stays fixed even when payConfig or
        // payModeName is skipped.
        stmt.bindLong(8, entity.getPayModeId());
 
        String payModeName = entity.getPayModeName();
        if (payModeName != null) {
            stmt.bindString(9, payModeName);
        }
 
        String payModeRemark = entity.getPayModeRemark();
        if (payModeRemark != null) {
            stmt.bindString(10, payModeRemark);
        }
        stmt.bindLong(11, entity.getSortId());
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(12, storeCode);
        }
        stmt.bindLong(13, entity.getStorePayStatus());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(14, updateTime);
        }
    }

    /**
     * Same bindings for Android's own SQLiteStatement; both variants must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PayMode entity) {
        stmt.clearBindings();
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(1, createTime);
        }
        stmt.bindLong(2, entity.getDelFlag());
        stmt.bindLong(3, entity.getFrontSettle());
        stmt.bindLong(4, entity.getId());
        stmt.bindDouble(5, entity.getIntegralMultiples());
        stmt.bindLong(6, entity.getMemberRecharge());
 
        String payConfig = entity.getPayConfig();
        if (payConfig != null) {
            stmt.bindString(7, payConfig);
        }
        stmt.bindLong(8, entity.getPayModeId());
 
        String payModeName = entity.getPayModeName();
        if (payModeName != null) {
            stmt.bindString(9, payModeName);
        }
 
        String payModeRemark = entity.getPayModeRemark();
        if (payModeRemark != null) {
            stmt.bindString(10, payModeRemark);
        }
        stmt.bindLong(11, entity.getSortId());
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(12, storeCode);
        }
        stmt.bindLong(13, entity.getStorePayStatus());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(14, updateTime);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read at offset; every column from offset on is an
        // entity value.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PayMode readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin; with offset 3, createTime comes from column
        // 3 and updateTime from column 16. Text columns are tested with isNull so SQL NULL stays
        // Java null, while the NOT NULL numeric columns are read directly.
        PayMode entity = new PayMode( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // createTime
            cursor.getInt(offset + 1), // delFlag
            cursor.getInt(offset + 2), // frontSettle
            cursor.getInt(offset + 3), // id
            cursor.getDouble(offset + 4), // integralMultiples
            cursor.getInt(offset + 5), // memberRecharge
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // payConfig
            cursor.getInt(offset + 7), // payModeId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // payModeName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // payModeRemark
            cursor.getInt(offset + 10), // sortId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // storeCode
            cursor.getInt(offset + 12), // storePayStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PayMode entity, int offset) {
        // Refills an existing object instead of creating one, reading the same positions as the
        // constructor variant above.
        entity.setCreateTime(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDelFlag(cursor.getInt(offset + 1));
        entity.setFrontSettle(cursor.getInt(offset + 2));
        entity.setId(cursor.getInt(offset + 3));
        entity.setIntegralMultiples(cursor.getDouble(offset + 4));
        entity.setMemberRecharge(cursor.getInt(offset + 5));
        entity.setPayConfig(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPayModeId(cursor.getInt(offset + 7));
        entity.setPayModeName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPayModeRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSortId(cursor.getInt(offset + 10));
        entity.setStoreCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStorePayStatus(cursor.getInt(offset + 12));
        entity.setUpdateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(PayMode entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(PayMode entity) {
        // No key value for any entity; with readKey and updateKeyAfterInsert this keeps the key
        // type Void throughout.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PayMode entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
