/*
 * Moves FlowNumber objects to and from rows of the FLOW_NUMBER table through greenDAO's
 * AbstractDao. The table has just two nullable TEXT columns and no primary key. bindValues writes
 * the two strings by position, the readEntity methods read them back from a cursor, and the key
 * methods return null or false. The column order, the Property ordinals, the bind positions
 * (ordinal plus one) and the cursor offsets must stay in step.
 */
package com.norvolia.server.neweserver.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvolia.server.neweserver.corebean.FlowNumber;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * FlowNumber 的 DB 管理类
*/ 
public class FlowNumberDao extends AbstractDao<FlowNumber, Void> {

    public static final String TABLENAME = "FLOW_NUMBER";

    /**
     * Properties of entity FlowNumber.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is flowNumberNo and ordinal 1 is flowNumberTime, matching CREATE TABLE;
         * neither is a primary key.
         */
        public final static Property FlowNumberNo = new Property(0, String.class, "flowNumberNo", false, "flowNumberNo");
        public final static Property FlowNumberTime = new Property(1, String.class, "flowNumberTime", false, "flowNumberTime");
    }


    public FlowNumberDao(DaoConfig config) {
        super(config);
    }
    
    public FlowNumberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are TEXT without NOT NULL, so an entity whose two fields are null still
        // inserts, as a row of two NULLs.
        db.execSQL("CREATE TABLE " + constraint + "\"FLOW_NUMBER\" (" + //
                "\"flowNumberNo\" TEXT," + // 0: flowNumberNo
                "\"flowNumberTime\" TEXT);"); // 1: flowNumberTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLOW_NUMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FlowNumber entity) {
        // Clearing first lets a null field, which is skipped, go in as SQL NULL instead of the
        // value bound for a previous entity.
        stmt.clearBindings();
 
        String flowNumberNo = entity.getFlowNumberNo();
        if (flowNumberNo != null) {
            stmt.bindString(1, flowNumberNo);
        }
 
        String flowNumberTime = entity.getFlowNumberTime();
        if (flowNumberTime != null) {
            stmt.bindString(2, flowNumberTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FlowNumber entity) {
        // Binds the same two positions as the DatabaseStatement overload above.
        stmt.clearBindings();
 
        String flowNumberNo = entity.getFlowNumberNo();
        if (flowNumberNo != null) {
            stmt.bindString(1, flowNumberNo);
        }
 
        String flowNumberTime = entity.getFlowNumberTime();
        if (flowNumberTime != null) {
            stmt.bindString(2, flowNumberTime);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FlowNumber readEntity(Cursor cursor, int offset) {
        // Reads columns offset and offset+1; with offset 4, flowNumberNo comes from cursor column
        // 4 and flowNumberTime from column 5, and NULL becomes Java null.
        FlowNumber entity = new FlowNumber( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // flowNumberNo
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // flowNumberTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FlowNumber entity, int offset) {
        entity.setFlowNumberNo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFlowNumberTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(FlowNumber entity, long rowId) {
        // The insert's row id is dropped, since the entity has no key field to take it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FlowNumber entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FlowNumber entity) {
        // False for every entity, matching the Void key type.
        return false;
    }
    
    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
