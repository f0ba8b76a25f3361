/*
 * Maps DishGarnish entities to and from rows of a seven-column table that has no primary key. The
 * static methods create or drop the table, the two bindValues variants copy an entity's fields
 * into a statement in column order, and the readEntity methods build or refresh an entity from a
 * cursor row. Property ordinal, table column position and cursor offset share one numbering, and
 * bind indexes are that number plus one. The key type is Void, so the key methods return nothing
 * and no row id is written back after an insert.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.bean.DishGarnish;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DISH_GARNISH".
*/
public class DishGarnishDao extends AbstractDao<DishGarnish, Void> {

    public static final String TABLENAME = "DISH_GARNISH";

    /**
     * Properties of entity DishGarnish.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and cursor; the false flag marks the
         * property as not a primary key.
         */
        public final static Property DishCode = new Property(0, String.class, "dishCode", false, "dishCode");
        public final static Property DisplaySeq = new Property(1, int.class, "displaySeq", false, "displaySeq");
        public final static Property GarnishCode = new Property(2, String.class, "garnishCode", false, "garnishCode");
        public final static Property GarnishName = new Property(3, String.class, "garnishName", false, "garnishName");
        /**
         * id is an ordinary NOT NULL integer column; nothing in this table makes it unique or a
         * key.
         */
        public final static Property Id = new Property(4, int.class, "id", false, "id");
        public final static Property Price = new Property(5, double.class, "price", false, "price");
        public final static Property StoreCode = new Property(6, String.class, "storeCode", false, "storeCode");
    }


    public DishGarnishDao(DaoConfig config) {
        super(config);
    }
    
    public DishGarnishDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does not
        // fail when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DISH_GARNISH\" (" + //
                "\"dishCode\" TEXT," + // 0: dishCode
                "\"displaySeq\" INTEGER NOT NULL ," + // 1: displaySeq
                "\"garnishCode\" TEXT," + // 2: garnishCode
                "\"garnishName\" TEXT," + // 3: garnishName
                "\"id\" INTEGER NOT NULL ," + // 4: id
                "\"price\" REAL NOT NULL ," + // 5: price
                "\"storeCode\" TEXT);"); // 6: storeCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISH_GARNISH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DishGarnish entity) {
        // Statements are reused across entities, so old bindings are cleared first; a null string
        // field is then left unbound and stored as NULL rather than as the previous entity's
        // value.
        stmt.clearBindings();
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(1, dishCode);
        }
        // Primitive fields are always bound because their columns are NOT NULL; for example,
        // displaySeq (ordinal 1) goes to index 2 and price (ordinal 5) to index 6.
        stmt.bindLong(2, entity.getDisplaySeq());
 
        String garnishCode = entity.getGarnishCode();
        if (garnishCode != null) {
            stmt.bindString(3, garnishCode);
        }
 
        String garnishName = entity.getGarnishName();
        if (garnishName != null) {
            stmt.bindString(4, garnishName);
        }
        stmt.bindLong(5, entity.getId());
        stmt.bindDouble(6, entity.getPrice());
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(7, storeCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DishGarnish entity) {
        // Same bindings as the DatabaseStatement variant, but against the Android statement type;
        // both must keep identical indexes or rows written one way would read back shifted.
        stmt.clearBindings();
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(1, dishCode);
        }
        stmt.bindLong(2, entity.getDisplaySeq());
 
        String garnishCode = entity.getGarnishCode();
        if (garnishCode != null) {
            stmt.bindString(3, garnishCode);
        }
 
        String garnishName = entity.getGarnishName();
        if (garnishName != null) {
            stmt.bindString(4, garnishName);
        }
        stmt.bindLong(5, entity.getId());
        stmt.bindDouble(6, entity.getPrice());
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(7, storeCode);
        }
    }

    /**
     * The row id SQLite assigns on insert is dropped, since the entity has no key property to
     * receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(DishGarnish entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(DishGarnish entity) {
        return null;
    }

    @Override 
    public boolean hasKey(DishGarnish entity) {
        return false;
    }

    /**
     * True because the entity has setters, which the three-argument readEntity relies on to
     * refresh an existing instance in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * offset is the index of this entity's first column in the cursor, so other columns may come
     * before it; with offset 0, storeCode is column 6. Text columns are tested with isNull and
     * become null, while the int and double columns are read directly because the table forbids
     * NULL there.
     */
    @Override
    public DishGarnish readEntity(Cursor cursor, int offset) {
        DishGarnish entity = new DishGarnish( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dishCode
            cursor.getInt(offset + 1), // displaySeq
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // garnishCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // garnishName
            cursor.getInt(offset + 4), // id
            cursor.getDouble(offset + 5), // price
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // storeCode
        );
        return entity;
    }
     
    /**
     * Overwrites every field of the given entity from the row, using the same offsets as the
     * constructor-based read.
     */
    @Override
    public void readEntity(Cursor cursor, DishGarnish entity, int offset) {
        entity.setDishCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDisplaySeq(cursor.getInt(offset + 1));
        entity.setGarnishCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGarnishName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setId(cursor.getInt(offset + 4));
        entity.setPrice(cursor.getDouble(offset + 5));
        entity.setStoreCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * With no key column there is nothing to read, so callers always get null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

}
