/*
 * Moves DishRemark objects to and from rows of the DISH_REMARK table through greenDAO's
 * AbstractDao. createTable and dropTable manage the table, bindValues writes an entity's five
 * fields into a prepared statement, and the two readEntity methods build or refill an entity from
 * a cursor row. The CREATE TABLE column order, the Property ordinals, the bind positions (ordinal
 * plus one) and the cursor offsets (ordinal) must stay in step. The key type is Void and there is
 * no primary key, so every key method answers null or false.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.bean.DishRemark;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DishRemark 的 DB 管理类
*/ 
public class DishRemarkDao extends AbstractDao<DishRemark, Void> {

    public static final String TABLENAME = "DISH_REMARK";

    /**
     * Properties of entity DishRemark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal, which equals the column's index in CREATE TABLE and
         * in readEntity; the last is the exact column name used in SQL. No property is marked as
         * primary key.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "id");
        public final static Property Remark = new Property(1, String.class, "remark", false, "remark");
        public final static Property RemarkCode = new Property(2, String.class, "remarkCode", false, "remarkCode");
        public final static Property RemarkName = new Property(3, String.class, "remarkName", false, "remarkName");
        public final static Property StoreCode = new Property(4, String.class, "storeCode", false, "storeCode");
    }


    public DishRemarkDao(DaoConfig config) {
        super(config);
    }
    
    public DishRemarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only id is NOT NULL, matching its primitive int; the text columns accept NULL, which is
        // what bindValues leaves for a null Java string.
        db.execSQL("CREATE TABLE " + constraint + "\"DISH_REMARK\" (" + //
                "\"id\" INTEGER NOT NULL ," + // 0: id
                "\"remark\" TEXT," + // 1: remark
                "\"remarkCode\" TEXT," + // 2: remarkCode
                "\"remarkName\" TEXT," + // 3: remarkName
                "\"storeCode\" TEXT);"); // 4: storeCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISH_REMARK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DishRemark entity) {
        // Clearing first matters because null strings are skipped below: the skipped position then
        // stays SQL NULL instead of holding a value bound for an earlier entity on this statement.
        stmt.clearBindings();
        // Bind positions run one above the Property ordinal: id (ordinal 0) binds at 1, storeCode
        // (ordinal 4) at 5.
        stmt.bindLong(1, entity.getId());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(2, remark);
        }
 
        String remarkCode = entity.getRemarkCode();
        if (remarkCode != null) {
            stmt.bindString(3, remarkCode);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(4, remarkName);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(5, storeCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DishRemark entity) {
        // Uses the same positions as the DatabaseStatement overload above, so a column change has
        // to be made in both methods.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(2, remark);
        }
 
        String remarkCode = entity.getRemarkCode();
        if (remarkCode != null) {
            stmt.bindString(3, remarkCode);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(4, remarkName);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(5, storeCode);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public DishRemark readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+4 in table order, where offset is the first column of
        // this entity in the cursor; with offset 2, id comes from cursor column 2 and storeCode
        // from column 6. isNull turns SQL NULL text into Java null.
        DishRemark entity = new DishRemark( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // remark
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // remarkCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remarkName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // storeCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DishRemark entity, int offset) {
        // Uses the same column positions as the constructor path above, but writes into an
        // existing entity.
        entity.setId(cursor.getInt(offset + 0));
        entity.setRemark(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemarkCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemarkName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStoreCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(DishRemark entity, long rowId) {
        // The row id is discarded because the entity has no key field to receive it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(DishRemark entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DishRemark entity) {
        return false;
    }
    
    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
