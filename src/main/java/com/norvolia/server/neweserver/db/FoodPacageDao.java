/*
 * Converts FoodPacage objects to and from rows of the FOOD_PACAGE table for greenDAO. All thirteen
 * properties are Strings stored in nullable TEXT columns, including prices, flags and sortId, so
 * values pass through unchanged in both directions and SQL comparisons on them are textual. Four
 * things follow one sequence that must change together: the Properties ordinals, the createTable
 * column order, the bind indexes (ordinal + 1) and the cursor offsets. With no key, rows are
 * chosen through QueryBuilder conditions on Properties rather than by id.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.bean.FoodPacage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps FoodPacage objects to rows of FOOD_PACAGE. There is no primary key (the key type is Void).
 */
public class FoodPacageDao extends AbstractDao<FoodPacage, Void> {

    /**
     * Must stay equal to the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "FOOD_PACAGE";

    /**
     * Properties of entity FoodPacage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the first column of this entity's cursor slice and bind index 1.
         * takeOutPrice, the last, is ordinal 12 and is bound at 13.
         */
        public final static Property EnglishName = new Property(0, String.class, "englishName", false, "englishName");
        public final static Property Code = new Property(1, String.class, "code", false, "code");
        /**
         * tcPrice, tcMemberPrice, boxMoney and takeOutPrice hold amounts as text, so ordering on
         * them is textual: "12.5" sorts before "8".
         */
        public final static Property TcPrice = new Property(2, String.class, "tcPrice", false, "tcPrice");
        public final static Property DeleteShow = new Property(3, String.class, "deleteShow", false, "deleteShow");
        public final static Property TcMemberPrice = new Property(4, String.class, "tcMemberPrice", false, "tcMemberPrice");
        public final static Property BoxMoney = new Property(5, String.class, "boxMoney", false, "boxMoney");
        /**
         * isDiscount, eatInFlag, selfFlag and deleteShow are text, not booleans, so a query must
         * compare against the exact stored string.
         */
        public final static Property IsDiscount = new Property(6, String.class, "isDiscount", false, "isDiscount");
        public final static Property EatInFlag = new Property(7, String.class, "eatInFlag", false, "eatInFlag");
        public final static Property TcPicture = new Property(8, String.class, "tcPicture", false, "tcPicture");
        /**
         * sortId is TEXT, so ordering by it through QueryBuilder puts "10" before "9".
         */
        public final static Property SortId = new Property(9, String.class, "sortId", false, "sortId");
        public final static Property Name = new Property(10, String.class, "name", false, "name");
        public final static Property SelfFlag = new Property(11, String.class, "selfFlag", false, "selfFlag");
        public final static Property TakeOutPrice = new Property(12, String.class, "takeOutPrice", false, "takeOutPrice");
    }


    /**
     * Builds the DAO from its config alone; the second constructor also passes the owning
     * DaoSession to AbstractDao.
     */
    public FoodPacageDao(DaoConfig config) {
        super(config);
    }
    
    public FoodPacageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, which leaves an existing table untouched;
        // DaoMaster's OpenHelper passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, UNIQUE or a key, so a row with every field null can be stored and
        // identical rows may repeat.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_PACAGE\" (" + //
                "\"englishName\" TEXT," + // 0: englishName
                "\"code\" TEXT," + // 1: code
                "\"tcPrice\" TEXT," + // 2: tcPrice
                "\"deleteShow\" TEXT," + // 3: deleteShow
                "\"tcMemberPrice\" TEXT," + // 4: tcMemberPrice
                "\"boxMoney\" TEXT," + // 5: boxMoney
                "\"isDiscount\" TEXT," + // 6: isDiscount
                "\"eatInFlag\" TEXT," + // 7: eatInFlag
                "\"tcPicture\" TEXT," + // 8: tcPicture
                "\"sortId\" TEXT," + // 9: sortId
                "\"name\" TEXT," + // 10: name
                "\"selfFlag\" TEXT," + // 11: selfFlag
                "\"takeOutPrice\" TEXT);"); // 12: takeOutPrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS turns a drop of a missing table into a no-op, which DaoMaster.onUpgrade
        // depends on.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_PACAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodPacage entity) {
        // The statement is reused between entities; clearing first guarantees that each field
        // skipped below as null is written as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        String englishName = entity.getEnglishName();
        if (englishName != null) {
            // Only non-null fields are bound. For example, an entity with only name set writes
            // name at index 11 and NULL in the other twelve columns.
            stmt.bindString(1, englishName);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String tcPrice = entity.getTcPrice();
        if (tcPrice != null) {
            stmt.bindString(3, tcPrice);
        }
 
        String deleteShow = entity.getDeleteShow();
        if (deleteShow != null) {
            stmt.bindString(4, deleteShow);
        }
 
        String tcMemberPrice = entity.getTcMemberPrice();
        if (tcMemberPrice != null) {
            stmt.bindString(5, tcMemberPrice);
        }
 
        String boxMoney = entity.getBoxMoney();
        if (boxMoney != null) {
            stmt.bindString(6, boxMoney);
        }
 
        String isDiscount = entity.getIsDiscount();
        if (isDiscount != null) {
            stmt.bindString(7, isDiscount);
        }
 
        String eatInFlag = entity.getEatInFlag();
        if (eatInFlag != null) {
            stmt.bindString(8, eatInFlag);
        }
 
        String tcPicture = entity.getTcPicture();
        if (tcPicture != null) {
            stmt.bindString(9, tcPicture);
        }
 
        String sortId = entity.getSortId();
        if (sortId != null) {
            stmt.bindString(10, sortId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
 
        String selfFlag = entity.getSelfFlag();
        if (selfFlag != null) {
            stmt.bindString(12, selfFlag);
        }
 
        String takeOutPrice = entity.getTakeOutPrice();
        if (takeOutPrice != null) {
            stmt.bindString(13, takeOutPrice);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodPacage entity) {
        // Mirrors the DatabaseStatement overload on the platform SQLiteStatement. Both are
        // required by AbstractDao, so any change to one index must be repeated in the other.
        stmt.clearBindings();
 
        String englishName = entity.getEnglishName();
        if (englishName != null) {
            stmt.bindString(1, englishName);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String tcPrice = entity.getTcPrice();
        if (tcPrice != null) {
            stmt.bindString(3, tcPrice);
        }
 
        String deleteShow = entity.getDeleteShow();
        if (deleteShow != null) {
            stmt.bindString(4, deleteShow);
        }
 
        String tcMemberPrice = entity.getTcMemberPrice();
        if (tcMemberPrice != null) {
            stmt.bindString(5, tcMemberPrice);
        }
 
        String boxMoney = entity.getBoxMoney();
        if (boxMoney != null) {
            stmt.bindString(6, boxMoney);
        }
 
        String isDiscount = entity.getIsDiscount();
        if (isDiscount != null) {
            stmt.bindString(7, isDiscount);
        }
 
        String eatInFlag = entity.getEatInFlag();
        if (eatInFlag != null) {
            stmt.bindString(8, eatInFlag);
        }
 
        String tcPicture = entity.getTcPicture();
        if (tcPicture != null) {
            stmt.bindString(9, tcPicture);
        }
 
        String sortId = entity.getSortId();
        if (sortId != null) {
            stmt.bindString(10, sortId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
 
        String selfFlag = entity.getSelfFlag();
        if (selfFlag != null) {
            stmt.bindString(12, selfFlag);
        }
 
        String takeOutPrice = entity.getTakeOutPrice();
        if (takeOutPrice != null) {
            stmt.bindString(13, takeOutPrice);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read and each row's key is null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FoodPacage readEntity(Cursor cursor, int offset) {
        // Columns are read starting at offset: with offset 0, englishName is column 0 and
        // takeOutPrice column 12. A NULL column becomes a null field instead of an empty string.
        FoodPacage entity = new FoodPacage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // englishName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tcPrice
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deleteShow
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tcMemberPrice
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // boxMoney
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // isDiscount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // eatInFlag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tcPicture
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sortId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // selfFlag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // takeOutPrice
        );
        // The new object carries no key, because readKey returns null.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FoodPacage entity, int offset) {
        // Overwrites every field of an existing object from the cursor, using the same offsets as
        // the constructor form. NULL columns reset fields to null rather than leaving old values.
        entity.setEnglishName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTcPrice(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeleteShow(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTcMemberPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBoxMoney(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsDiscount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEatInFlag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTcPicture(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSortId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSelfFlag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTakeOutPrice(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(FoodPacage entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FoodPacage entity) {
        // Always null, since the entity has no key for greenDAO to look up or cache by.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FoodPacage entity) {
        // Reports false for every entity, consistent with getKey returning null.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
