/*
 * Maps Food objects to rows of the SQLite table FOOD, supplying the hooks that greenDAO's
 * AbstractDao calls for schema setup, writes and reads. createTable and dropTable manage the
 * table. bindValues copies an entity's twelve fields into statement parameters 1 to 12, and the
 * two readEntity forms read them back from cursor columns offset to offset+11. The column order in
 * the CREATE statement, the Property ordinals, the bind indexes and the cursor offsets must all
 * stay in the same order. The table has no key column, so readKey, getKey and updateKeyAfterInsert
 * return null and hasKey returns false.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.bean.Food;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FOOD".
*/
public class FoodDao extends AbstractDao<Food, Void> {

    /**
     * The same table name is also written out literally inside createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "FOOD";

    /**
     * Properties of entity Food.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, the Java type, the field name, a primary-key flag (false
         * for all twelve here) and the column name. Ordinal n is read from cursor column offset+n
         * and bound at parameter n+1, so DishCode, with ordinal 0, is bound at parameter 1.
         */
        public final static Property DishCode = new Property(0, String.class, "dishCode", false, "dishCode");
        public final static Property DishPrice = new Property(1, String.class, "dishPrice", false, "dishPrice");
        public final static Property DishName = new Property(2, String.class, "dishName", false, "dishName");
        /**
         * Cost is a primitive double, so its column is declared NOT NULL and is read without an
         * isNull check; the same holds for Vipprice and TakeOutPrice.
         */
        public final static Property Cost = new Property(3, double.class, "cost", false, "cost");
        public final static Property BarCode = new Property(4, String.class, "barCode", false, "barCode");
        public final static Property TypeName = new Property(5, String.class, "typeName", false, "typeName");
        public final static Property UnitIdName = new Property(6, String.class, "unitIdName", false, "unitIdName");
        public final static Property EnglishName = new Property(7, String.class, "englishName", false, "englishName");
        public final static Property DishPicture = new Property(8, String.class, "dishPicture", false, "dishPicture");
        /**
         * Worked example: Vipprice has ordinal 9, so bindValues binds it at parameter 10 and
         * readEntity reads it from cursor column offset+9.
         */
        public final static Property Vipprice = new Property(9, double.class, "vipprice", false, "vipprice");
        public final static Property TakeOutPrice = new Property(10, double.class, "takeOutPrice", false, "takeOutPrice");
        public final static Property Isdiscount = new Property(11, String.class, "isdiscount", false, "isdiscount");
    }


    public FoodDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form hands the session on to AbstractDao along with the config; the one-argument form
     * passes only the config.
     */
    public FoodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has FOOD does nothing;
        // with false, SQLite raises an error instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table declares no PRIMARY KEY or UNIQUE column, so inserting the same dish twice
        // stores two separate rows. The REAL columns can be NOT NULL because bindValues always
        // binds their primitive values.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD\" (" +
                "\"dishCode\" TEXT," + // 0: dishCode
                "\"dishPrice\" TEXT," + // 1: dishPrice
                "\"dishName\" TEXT," + // 2: dishName
                "\"cost\" REAL NOT NULL ," + // 3: cost
                "\"barCode\" TEXT," + // 4: barCode
                "\"typeName\" TEXT," + // 5: typeName
                "\"unitIdName\" TEXT," + // 6: unitIdName
                "\"englishName\" TEXT," + // 7: englishName
                "\"dishPicture\" TEXT," + // 8: dishPicture
                "\"vipprice\" REAL NOT NULL ," + // 9: vipprice
                "\"takeOutPrice\" REAL NOT NULL ," + // 10: takeOutPrice
                "\"isdiscount\" TEXT);"); // 11: isdiscount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Food entity) {
        // The statement is reused from entity to entity. Clearing first means that a null string
        // left unbound is stored as NULL, instead of keeping the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(1, dishCode);
        }
 
        String dishPrice = entity.getDishPrice();
        if (dishPrice != null) {
            stmt.bindString(2, dishPrice);
        }
 
        String dishName = entity.getDishName();
        if (dishName != null) {
            stmt.bindString(3, dishName);
        }
        // Cost is bound with no null check because the getter returns a primitive; an unset cost
        // is stored as 0.0.
        stmt.bindDouble(4, entity.getCost());
 
        String barCode = entity.getBarCode();
        if (barCode != null) {
            stmt.bindString(5, barCode);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(6, typeName);
        }
 
        String unitIdName = entity.getUnitIdName();
        if (unitIdName != null) {
            stmt.bindString(7, unitIdName);
        }
 
        String englishName = entity.getEnglishName();
        if (englishName != null) {
            stmt.bindString(8, englishName);
        }
 
        String dishPicture = entity.getDishPicture();
        if (dishPicture != null) {
            stmt.bindString(9, dishPicture);
        }
        stmt.bindDouble(10, entity.getVipprice());
        stmt.bindDouble(11, entity.getTakeOutPrice());
 
        String isdiscount = entity.getIsdiscount();
        if (isdiscount != null) {
            stmt.bindString(12, isdiscount);
        }
    }

    /**
     * This overload does the same work for a raw Android SQLiteStatement, and its parameter
     * indexes must stay identical to the DatabaseStatement version above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Food entity) {
        stmt.clearBindings();
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(1, dishCode);
        }
 
        String dishPrice = entity.getDishPrice();
        if (dishPrice != null) {
            stmt.bindString(2, dishPrice);
        }
 
        String dishName = entity.getDishName();
        if (dishName != null) {
            stmt.bindString(3, dishName);
        }
        stmt.bindDouble(4, entity.getCost());
 
        String barCode = entity.getBarCode();
        if (barCode != null) {
            stmt.bindString(5, barCode);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(6, typeName);
        }
 
        String unitIdName = entity.getUnitIdName();
        if (unitIdName != null) {
            stmt.bindString(7, unitIdName);
        }
 
        String englishName = entity.getEnglishName();
        if (englishName != null) {
            stmt.bindString(8, englishName);
        }
 
        String dishPicture = entity.getDishPicture();
        if (dishPicture != null) {
            stmt.bindString(9, dishPicture);
        }
        stmt.bindDouble(10, entity.getVipprice());
        stmt.bindDouble(11, entity.getTakeOutPrice());
 
        String isdiscount = entity.getIsdiscount();
        if (isdiscount != null) {
            stmt.bindString(12, isdiscount);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Food readEntity(Cursor cursor, int offset) {
        // offset lets FOOD's columns sit anywhere in a wider row. For example, with offset 3,
        // dishCode comes from column 3 and isdiscount from column 14. Text columns that are NULL
        // become null fields.
        Food entity = new Food(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dishCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dishPrice
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dishName
            cursor.getDouble(offset + 3), // cost
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // barCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // typeName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unitIdName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // englishName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dishPicture
            cursor.getDouble(offset + 9), // vipprice
            cursor.getDouble(offset + 10), // takeOutPrice
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // isdiscount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Food entity, int offset) {
        // Refills an existing instance in place, overwriting every field from the same columns
        // that the constructor form above reads.
        entity.setDishCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDishPrice(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDishName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCost(cursor.getDouble(offset + 3));
        entity.setBarCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTypeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnitIdName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnglishName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDishPicture(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVipprice(cursor.getDouble(offset + 9));
        entity.setTakeOutPrice(cursor.getDouble(offset + 10));
        entity.setIsdiscount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Food entity) {
        // With no key, entities cannot be told apart by key; callers must match rows by column
        // values through Properties.
        return null;
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(Food entity) {
        // Always false, in line with the null returned by getKey.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Food entity, long rowId) {
        // The rowid that SQLite assigns on insert is discarded, because the entity has no field to
        // hold it.
        return null;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Food instances can be refilled through the
        // three-argument readEntity.
        return true;
    }
    
}
