/*
 * Moves DishSize objects to and from rows of the DISH_SIZE table through greenDAO's AbstractDao.
 * createTable and dropTable manage the table, bindValues writes the nine fields into a prepared
 * statement, and the readEntity methods build or refill an entity from a cursor row. The CREATE
 * TABLE column order, the Property ordinals, the bind positions (ordinal plus one) and the cursor
 * offsets (ordinal) must agree. Because dishCode comes first, id sits at ordinal 1, not 0. The
 * table has no primary key, so the key methods return null or false.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.bean.DishSize;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DishSize 的 DB 管理类
*/ 
public class DishSizeDao extends AbstractDao<DishSize, Void> {

    public static final String TABLENAME = "DISH_SIZE";

    /**
     * Properties of entity DishSize.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 8 follow the CREATE TABLE order. The int and double properties map to NOT
         * NULL INTEGER and REAL columns, and the String ones map to nullable TEXT. None is a
         * primary key.
         */
        public final static Property DishCode = new Property(0, String.class, "dishCode", false, "dishCode");
        public final static Property Id = new Property(1, int.class, "id", false, "id");
        public final static Property IsDefault = new Property(2, int.class, "isDefault", false, "isDefault");
        public final static Property Price = new Property(3, double.class, "price", false, "price");
        public final static Property SizeCode = new Property(4, String.class, "sizeCode", false, "sizeCode");
        public final static Property SizeName = new Property(5, String.class, "sizeName", false, "sizeName");
        public final static Property StoreCode = new Property(6, String.class, "storeCode", false, "storeCode");
        public final static Property TakeoutPrice = new Property(7, double.class, "takeoutPrice", false, "takeoutPrice");
        public final static Property VipPrice = new Property(8, double.class, "vipPrice", false, "vipPrice");
    }


    public DishSizeDao(DaoConfig config) {
        super(config);
    }
    
    public DishSizeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept and no error is raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The five numeric columns are NOT NULL because their Java fields are primitives and are
        // bound every time; the four text columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DISH_SIZE\" (" + //
                "\"dishCode\" TEXT," + // 0: dishCode
                "\"id\" INTEGER NOT NULL ," + // 1: id
                "\"isDefault\" INTEGER NOT NULL ," + // 2: isDefault
                "\"price\" REAL NOT NULL ," + // 3: price
                "\"sizeCode\" TEXT," + // 4: sizeCode
                "\"sizeName\" TEXT," + // 5: sizeName
                "\"storeCode\" TEXT," + // 6: storeCode
                "\"takeoutPrice\" REAL NOT NULL ," + // 7: takeoutPrice
                "\"vipPrice\" REAL NOT NULL );"); // 8: vipPrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISH_SIZE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DishSize entity) {
        // Cleared first so that a null string, which is skipped below, leaves its position as SQL
        // NULL rather than a value bound for an earlier entity.
        stmt.clearBindings();
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(1, dishCode);
        }
        // Primitives are bound unconditionally, so a zero price is stored as 0.0, never NULL.
        // Positions are ordinal plus one: id (ordinal 1) binds at 2, and takeoutPrice (ordinal 7)
        // binds at 8.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getIsDefault());
        stmt.bindDouble(4, entity.getPrice());
 
        String sizeCode = entity.getSizeCode();
        if (sizeCode != null) {
            stmt.bindString(5, sizeCode);
        }
 
        String sizeName = entity.getSizeName();
        if (sizeName != null) {
            stmt.bindString(6, sizeName);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(7, storeCode);
        }
        stmt.bindDouble(8, entity.getTakeoutPrice());
        stmt.bindDouble(9, entity.getVipPrice());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DishSize entity) {
        // Mirrors the DatabaseStatement overload position for position, so both methods must
        // change together.
        stmt.clearBindings();
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(1, dishCode);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getIsDefault());
        stmt.bindDouble(4, entity.getPrice());
 
        String sizeCode = entity.getSizeCode();
        if (sizeCode != null) {
            stmt.bindString(5, sizeCode);
        }
 
        String sizeName = entity.getSizeName();
        if (sizeName != null) {
            stmt.bindString(6, sizeName);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(7, storeCode);
        }
        stmt.bindDouble(8, entity.getTakeoutPrice());
        stmt.bindDouble(9, entity.getVipPrice());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public DishSize readEntity(Cursor cursor, int offset) {
        // Reads cursor columns offset+0 to offset+8 in table order, so with offset 3, price is
        // read from column 6 and vipPrice from column 11. Only the text columns are null-checked,
        // because the numeric ones are NOT NULL.
        DishSize entity = new DishSize( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dishCode
            cursor.getInt(offset + 1), // id
            cursor.getInt(offset + 2), // isDefault
            cursor.getDouble(offset + 3), // price
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sizeCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sizeName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // storeCode
            cursor.getDouble(offset + 7), // takeoutPrice
            cursor.getDouble(offset + 8) // vipPrice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DishSize entity, int offset) {
        // Uses the same column positions as the constructor path above, written into an existing
        // entity.
        entity.setDishCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setIsDefault(cursor.getInt(offset + 2));
        entity.setPrice(cursor.getDouble(offset + 3));
        entity.setSizeCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSizeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStoreCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTakeoutPrice(cursor.getDouble(offset + 7));
        entity.setVipPrice(cursor.getDouble(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(DishSize entity, long rowId) {
        // The insert's row id is dropped, since the entity has no key field to take it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(DishSize entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DishSize entity) {
        // False for every entity, matching the Void key type.
        return false;
    }
    
    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
