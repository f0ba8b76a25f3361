/*
 * Reads and writes DishMakeType entities in a seven-column table with no primary key. The static
 * methods create or drop the table, bindValues fills an insert or update statement from an entity,
 * and readEntity builds or refreshes an entity from a cursor row. Property ordinals, table column
 * order and cursor offsets share one numbering, with statement bind indexes one higher. checked
 * and id are the only NOT NULL columns, and the five text columns may hold NULL.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.bean.DishMakeType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DISH_MAKE_TYPE".
*/
public class DishMakeTypeDao extends AbstractDao<DishMakeType, Void> {

    public static final String TABLENAME = "DISH_MAKE_TYPE";

    /**
     * Properties of entity DishMakeType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * checked is stored as an integer at position 0, so it is bound at index 1 and read back
         * at offset + 0.
         */
        public final static Property Checked = new Property(0, int.class, "checked", false, "checked");
        public final static Property DishCode = new Property(1, String.class, "dishCode", false, "dishCode");
        /**
         * Like every property here, id is flagged as not a primary key, and the table gives it no
         * uniqueness constraint.
         */
        public final static Property Id = new Property(2, int.class, "id", false, "id");
        public final static Property MaketypeName = new Property(3, String.class, "maketypeName", false, "maketypeName");
        public final static Property MaketypeNo = new Property(4, String.class, "maketypeNo", false, "maketypeNo");
        public final static Property Remarks = new Property(5, String.class, "remarks", false, "remarks");
        public final static Property StoreCode = new Property(6, String.class, "storeCode", false, "storeCode");
    }


    public DishMakeTypeDao(DaoConfig config) {
        super(config);
    }
    
    public DishMakeTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, letting the call run when the table may already exist;
        // without it a second call fails in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DISH_MAKE_TYPE\" (" + //
                "\"checked\" INTEGER NOT NULL ," + // 0: checked
                "\"dishCode\" TEXT," + // 1: dishCode
                "\"id\" INTEGER NOT NULL ," + // 2: id
                "\"maketypeName\" TEXT," + // 3: maketypeName
                "\"maketypeNo\" TEXT," + // 4: maketypeNo
                "\"remarks\" TEXT," + // 5: remarks
                "\"storeCode\" TEXT);"); // 6: storeCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there succeeds instead of
        // raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISH_MAKE_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DishMakeType entity) {
        // Cleared first because the statement is reused; any text field that is null on this
        // entity then stays unbound and is written as NULL, not as a value left from the last
        // entity.
        stmt.clearBindings();
        // checked and id are bound unconditionally as longs, since their columns reject NULL.
        stmt.bindLong(1, entity.getChecked());
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(2, dishCode);
        }
        stmt.bindLong(3, entity.getId());
 
        String maketypeName = entity.getMaketypeName();
        if (maketypeName != null) {
            stmt.bindString(4, maketypeName);
        }
 
        String maketypeNo = entity.getMaketypeNo();
        if (maketypeNo != null) {
            stmt.bindString(5, maketypeNo);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(6, remarks);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(7, storeCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DishMakeType entity) {
        // Must mirror the DatabaseStatement variant index for index, for example remarks at 6 and
        // storeCode at 7 in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getChecked());
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(2, dishCode);
        }
        stmt.bindLong(3, entity.getId());
 
        String maketypeName = entity.getMaketypeName();
        if (maketypeName != null) {
            stmt.bindString(4, maketypeName);
        }
 
        String maketypeNo = entity.getMaketypeNo();
        if (maketypeNo != null) {
            stmt.bindString(5, maketypeNo);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(6, remarks);
        }
 
        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(7, storeCode);
        }
    }

    /**
     * The SQLite row id from the insert is discarded, as there is no key field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(DishMakeType entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(DishMakeType entity) {
        return null;
    }

    /**
     * Reporting false tells the base class that no key value can identify this entity.
     */
    @Override 
    public boolean hasKey(DishMakeType entity) {
        return false;
    }

    /**
     * The entity's setters allow the three-argument readEntity to update an existing instance.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * If three columns precede this entity in the cursor row, offset is 3 and remarks is read from
     * column 8 (offset + 5). Each text column is tested with isNull so SQL NULL becomes a Java
     * null, while checked and id are read directly as ints.
     */
    @Override
    public DishMakeType readEntity(Cursor cursor, int offset) {
        DishMakeType entity = new DishMakeType( //
            cursor.getInt(offset + 0), // checked
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dishCode
            cursor.getInt(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // maketypeName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // maketypeNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remarks
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // storeCode
        );
        return entity;
    }
     
    /**
     * Refreshes all seven fields of an existing instance from the same column positions the
     * constructor-based read uses.
     */
    @Override
    public void readEntity(Cursor cursor, DishMakeType entity, int offset) {
        entity.setChecked(cursor.getInt(offset + 0));
        entity.setDishCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.getInt(offset + 2));
        entity.setMaketypeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaketypeNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemarks(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStoreCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * No key column exists, so the result is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

}
