/*
 * Maps FoodPacageGroup objects to the keyless SQLite table FOOD_PACAGE_GROUP for greenDAO's
 * AbstractDao. Four nullable text columns and two NOT NULL integer columns keep one order across
 * createTable, the Property ordinals, bindValues parameters 1 to 6 and readEntity cursor columns
 * offset to offset+5. The key hooks return null or false because the table has no key.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.bean.FoodPacageGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FOOD_PACAGE_GROUP".
*/
public class FoodPacageGroupDao extends AbstractDao<FoodPacageGroup, Void> {

    /**
     * createTable and dropTable repeat this name literally, so a rename must update them as well.
     */
    public static final String TABLENAME = "FOOD_PACAGE_GROUP";

    /**
     * Properties of entity FoodPacageGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is bound at parameter n+1 and read from cursor column offset+n; for example,
         * ChooseNum, with ordinal 5, binds at 6 and is read from offset+5.
         */
        public final static Property FoodGroupName = new Property(0, String.class, "foodGroupName", false, "foodGroupName");
        public final static Property TcCode = new Property(1, String.class, "tcCode", false, "tcCode");
        public final static Property GroupNo = new Property(2, String.class, "groupNo", false, "groupNo");
        public final static Property FoodGroupId = new Property(3, String.class, "foodGroupId", false, "foodGroupId");
        /**
         * TotalNum and ChooseNum are primitive ints, so their columns are NOT NULL and are read
         * without isNull checks.
         */
        public final static Property TotalNum = new Property(4, int.class, "totalNum", false, "totalNum");
        public final static Property ChooseNum = new Property(5, int.class, "chooseNum", false, "chooseNum");
    }


    public FoodPacageGroupDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form passes the session to AbstractDao as well as the config.
     */
    public FoodPacageGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating the table a second time makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without a PRIMARY KEY or UNIQUE column, the same group can be inserted more than once as
        // separate rows.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_PACAGE_GROUP\" (" +
                "\"foodGroupName\" TEXT," + // 0: foodGroupName
                "\"tcCode\" TEXT," + // 1: tcCode
                "\"groupNo\" TEXT," + // 2: groupNo
                "\"foodGroupId\" TEXT," + // 3: foodGroupId
                "\"totalNum\" INTEGER NOT NULL ," + // 4: totalNum
                "\"chooseNum\" INTEGER NOT NULL );"); // 5: chooseNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_PACAGE_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodPacageGroup entity) {
        // The statement is reused, so clearing it first makes every null string left unbound be
        // stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String foodGroupName = entity.getFoodGroupName();
        if (foodGroupName != null) {
            stmt.bindString(1, foodGroupName);
        }
 
        String tcCode = entity.getTcCode();
        if (tcCode != null) {
            stmt.bindString(2, tcCode);
        }
 
        String groupNo = entity.getGroupNo();
        if (groupNo != null) {
            stmt.bindString(3, groupNo);
        }
 
        String foodGroupId = entity.getFoodGroupId();
        if (foodGroupId != null) {
            stmt.bindString(4, foodGroupId);
        }
        // These primitive ints are bound unconditionally, so an unset count is stored as 0.
        stmt.bindLong(5, entity.getTotalNum());
        stmt.bindLong(6, entity.getChooseNum());
    }

    /**
     * This overload must keep the same indexes as the DatabaseStatement version.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodPacageGroup entity) {
        stmt.clearBindings();
 
        String foodGroupName = entity.getFoodGroupName();
        if (foodGroupName != null) {
            stmt.bindString(1, foodGroupName);
        }
 
        String tcCode = entity.getTcCode();
        if (tcCode != null) {
            stmt.bindString(2, tcCode);
        }
 
        String groupNo = entity.getGroupNo();
        if (groupNo != null) {
            stmt.bindString(3, groupNo);
        }
 
        String foodGroupId = entity.getFoodGroupId();
        if (foodGroupId != null) {
            stmt.bindString(4, foodGroupId);
        }
        stmt.bindLong(5, entity.getTotalNum());
        stmt.bindLong(6, entity.getChooseNum());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so the result is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FoodPacageGroup readEntity(Cursor cursor, int offset) {
        // With offset 4, foodGroupName comes from column 4 and chooseNum from column 9. NULL text
        // columns yield null fields.
        FoodPacageGroup entity = new FoodPacageGroup(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // foodGroupName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tcCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // foodGroupId
            cursor.getInt(offset + 4), // totalNum
            cursor.getInt(offset + 5) // chooseNum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FoodPacageGroup entity, int offset) {
        // Overwrites all six fields of the given instance in place.
        entity.setFoodGroupName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTcCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFoodGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotalNum(cursor.getInt(offset + 4));
        entity.setChooseNum(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FoodPacageGroup entity) {
        // No field acts as a key, so null is returned.
        return null;
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(FoodPacageGroup entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(FoodPacageGroup entity, long rowId) {
        // The rowid that SQLite assigned is not kept on the entity.
        return null;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao refill instances through the three-argument readEntity.
        return true;
    }
    
}
