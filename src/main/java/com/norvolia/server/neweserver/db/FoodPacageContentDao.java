/*
 * Maps FoodPacageContent objects to the keyless SQLite table FOOD_PACAGE_CONTENT for greenDAO's
 * AbstractDao. Five text columns and three numeric ones share one order across createTable, the
 * Property ordinals, bindValues parameters 1 to 8 and readEntity cursor columns offset to
 * offset+7. Strings may be null, while the two ints and the double are primitives whose columns
 * are NOT NULL. Because there is no key, readKey, getKey and updateKeyAfterInsert return null and
 * hasKey returns false.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.bean.FoodPacageContent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FOOD_PACAGE_CONTENT".
*/
public class FoodPacageContentDao extends AbstractDao<FoodPacageContent, Void> {

    /**
     * The same name is spelled out again in createTable and dropTable, so all three must change
     * together.
     */
    public static final String TABLENAME = "FOOD_PACAGE_CONTENT";

    /**
     * Properties of entity FoodPacageContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n maps to bind parameter n+1 and cursor column offset+n; for example, TcCode
         * binds at 1 and DishAddPrice, with ordinal 7, binds at 8.
         */
        public final static Property TcCode = new Property(0, String.class, "tcCode", false, "tcCode");
        /**
         * The field and column are both named GroupNo, while FOOD_PACAGE_GROUP uses groupNo;
         * SQLite matches column names without regard to case.
         */
        public final static Property GroupNo = new Property(1, String.class, "GroupNo", false, "GroupNo");
        public final static Property DishName = new Property(2, String.class, "dishName", false, "dishName");
        public final static Property DishCode = new Property(3, String.class, "dishCode", false, "dishCode");
        public final static Property DishNum = new Property(4, String.class, "dishNum", false, "dishNum");
        /**
         * DishRepeat and DishCheck are primitive ints, so they are bound with bindLong, read back
         * with getInt, and have no null state.
         */
        public final static Property DishRepeat = new Property(5, int.class, "dishRepeat", false, "dishRepeat");
        public final static Property DishCheck = new Property(6, int.class, "dishCheck", false, "dishCheck");
        public final static Property DishAddPrice = new Property(7, double.class, "dishAddPrice", false, "dishAddPrice");
    }


    public FoodPacageContentDao(DaoConfig config) {
        super(config);
    }
    
    public FoodPacageContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no PRIMARY KEY or UNIQUE constraint, so duplicate rows are kept. The three
        // numeric columns are NOT NULL because bindValues always binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_PACAGE_CONTENT\" (" +
                "\"tcCode\" TEXT," + // 0: tcCode
                "\"GroupNo\" TEXT," + // 1: GroupNo
                "\"dishName\" TEXT," + // 2: dishName
                "\"dishCode\" TEXT," + // 3: dishCode
                "\"dishNum\" TEXT," + // 4: dishNum
                "\"dishRepeat\" INTEGER NOT NULL ," + // 5: dishRepeat
                "\"dishCheck\" INTEGER NOT NULL ," + // 6: dishCheck
                "\"dishAddPrice\" REAL NOT NULL );"); // 7: dishAddPrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_PACAGE_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodPacageContent entity) {
        // Clearing the reused statement makes any string left unbound below be stored as NULL,
        // rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        String tcCode = entity.getTcCode();
        if (tcCode != null) {
            stmt.bindString(1, tcCode);
        }
 
        String GroupNo = entity.getGroupNo();
        if (GroupNo != null) {
            stmt.bindString(2, GroupNo);
        }
 
        String dishName = entity.getDishName();
        if (dishName != null) {
            stmt.bindString(3, dishName);
        }
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(4, dishCode);
        }
 
        String dishNum = entity.getDishNum();
        if (dishNum != null) {
            stmt.bindString(5, dishNum);
        }
        // bindLong widens each int, and readEntity narrows it back with getInt, so every int value
        // round-trips unchanged. Zero is stored for unset primitives.
        stmt.bindLong(6, entity.getDishRepeat());
        stmt.bindLong(7, entity.getDishCheck());
        stmt.bindDouble(8, entity.getDishAddPrice());
    }

    /**
     * This overload must bind the same values at the same indexes as the DatabaseStatement version
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodPacageContent entity) {
        stmt.clearBindings();
 
        String tcCode = entity.getTcCode();
        if (tcCode != null) {
            stmt.bindString(1, tcCode);
        }
 
        String GroupNo = entity.getGroupNo();
        if (GroupNo != null) {
            stmt.bindString(2, GroupNo);
        }
 
        String dishName = entity.getDishName();
        if (dishName != null) {
            stmt.bindString(3, dishName);
        }
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(4, dishCode);
        }
 
        String dishNum = entity.getDishNum();
        if (dishNum != null) {
            stmt.bindString(5, dishNum);
        }
        stmt.bindLong(6, entity.getDishRepeat());
        stmt.bindLong(7, entity.getDishCheck());
        stmt.bindDouble(8, entity.getDishAddPrice());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FoodPacageContent readEntity(Cursor cursor, int offset) {
        // With offset 2, tcCode comes from column 2 and dishAddPrice from column 9. NULL text
        // columns become null fields.
        FoodPacageContent entity = new FoodPacageContent(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tcCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // GroupNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dishName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dishCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dishNum
            cursor.getInt(offset + 5), // dishRepeat
            cursor.getInt(offset + 6), // dishCheck
            cursor.getDouble(offset + 7) // dishAddPrice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FoodPacageContent entity, int offset) {
        // Overwrites every field of the given instance, in the same column order as the
        // constructor form.
        entity.setTcCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDishName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDishCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDishNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDishRepeat(cursor.getInt(offset + 5));
        entity.setDishCheck(cursor.getInt(offset + 6));
        entity.setDishAddPrice(cursor.getDouble(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FoodPacageContent entity) {
        // Always null, since no field serves as the key.
        return null;
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(FoodPacageContent entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(FoodPacageContent entity, long rowId) {
        // The rowid from the insert is dropped, because the entity has nowhere to store it.
        return null;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao refill existing instances through the three-argument
        // readEntity.
        return true;
    }
    
}
