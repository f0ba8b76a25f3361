/*
 * Moves DishType objects to and from rows of the DISH_TYPE table through greenDAO's AbstractDao.
 * createTable and dropTable manage the table, bindValues writes the nine fields into a prepared
 * statement, and the readEntity methods build or refill an entity from a cursor row. The five int
 * fields come first and are NOT NULL; the four String fields follow and may be NULL. The CREATE
 * TABLE order, the Property ordinals, the bind positions (ordinal plus one) and the cursor offsets
 * (ordinal) must agree. With no primary key, the key methods return null or false.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.bean.DishType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DishType 的 DB 管理类
*/ 
public class DishTypeDao extends AbstractDao<DishType, Void> {

    public static final String TABLENAME = "DISH_TYPE";

    /**
     * Properties of entity DishType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 8 follow the CREATE TABLE order. The last argument is the column name used
         * in SQL: the property id maps to the upper-case column ID. Hand-written queries should
         * therefore take the name from Properties.Id.columnName.
         */
        public final static Property DelFlag = new Property(0, int.class, "delFlag", false, "delFlag");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property PrintSendBill = new Property(2, int.class, "printSendBill", false, "printSendBill");
        public final static Property PrintSignBill = new Property(3, int.class, "printSignBill", false, "printSignBill");
        public final static Property SortId = new Property(4, int.class, "sortId", false, "sortId");
        public final static Property StoreCode = new Property(5, String.class, "storeCode", false, "storeCode");
        public final static Property TypeCode = new Property(6, String.class, "typeCode", false, "typeCode");
        public final static Property TypeName = new Property(7, String.class, "typeName", false, "typeName");
        public final static Property Num = new Property(8, String.class, "num", false, "num");
    }


    public DishTypeDao(DaoConfig config) {
        super(config);
    }
    
    public DishTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left in place instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The int fields map to NOT NULL INTEGER columns and the strings to nullable TEXT; num is
        // stored as TEXT to match its String field.
        db.execSQL("CREATE TABLE " + constraint + "\"DISH_TYPE\" (" + //
                "\"delFlag\" INTEGER NOT NULL ," + // 0: delFlag
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"printSendBill\" INTEGER NOT NULL ," + // 2: printSendBill
                "\"printSignBill\" INTEGER NOT NULL ," + // 3: printSignBill
                "\"sortId\" INTEGER NOT NULL ," + // 4: sortId
                "\"storeCode\" TEXT," + // 5: storeCode
                "\"typeCode\" TEXT," + // 6: typeCode
                "\"typeName\" TEXT," + // 7: typeName
                "\"num\" TEXT);"); // 8: num
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISH_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DishType entity) {
        // Cleared first so that a null string, which is skipped below, stays SQL NULL instead of
        // keeping a value bound for an earlier entity.
        stmt.clearBindings();
        // Ints are bound unconditionally, so a delFlag of 0 is stored as 0, never NULL. Positions
        // run one above the ordinal: delFlag binds at 1 and num (ordinal 8) at 9.
        stmt.bindLong(1, entity.getDelFlag());
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getPrintSendBill());
        stmt.bindLong(4, entity.getPrintSignBill());
        stmt.bindLong(5, entity.getSortId());
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(6, storeCode);
        }
 
        String typeCode = entity.getTypeCode();
        if (typeCode != null) {
            stmt.bindString(7, typeCode);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(8, typeName);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(9, num);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DishType entity) {
        // Mirrors the DatabaseStatement overload position for position, so both methods must
        // change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDelFlag());
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getPrintSendBill());
        stmt.bindLong(4, entity.getPrintSignBill());
        stmt.bindLong(5, entity.getSortId());
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(6, storeCode);
        }
 
        String typeCode = entity.getTypeCode();
        if (typeCode != null) {
            stmt.bindString(7, typeCode);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(8, typeName);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(9, num);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public DishType readEntity(Cursor cursor, int offset) {
        // Reads offset+0 to offset+8 in table order; with offset 1, id comes from cursor column 2
        // and typeName from column 8. Only the text columns are checked with isNull.
        DishType entity = new DishType( //
            cursor.getInt(offset + 0), // delFlag
            cursor.getInt(offset + 1), // id
            cursor.getInt(offset + 2), // printSendBill
            cursor.getInt(offset + 3), // printSignBill
            cursor.getInt(offset + 4), // sortId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // storeCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // typeCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // typeName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // num
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DishType entity, int offset) {
        // Uses the same column positions as the constructor path above, written into an existing
        // entity.
        entity.setDelFlag(cursor.getInt(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setPrintSendBill(cursor.getInt(offset + 2));
        entity.setPrintSignBill(cursor.getInt(offset + 3));
        entity.setSortId(cursor.getInt(offset + 4));
        entity.setStoreCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTypeCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTypeName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(DishType entity, long rowId) {
        // The insert's row id is dropped, since the entity has no key field to take it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(DishType entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DishType entity) {
        // False for every entity, matching the Void key type.
        return false;
    }
    
    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
