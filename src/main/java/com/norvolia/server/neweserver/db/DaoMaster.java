/*
 * Sets up the local database: static methods create or drop each entity table through its DAO
 * class, the constructor registers each DAO class against an open database, and newSession passes
 * the collected configs to a DaoSession. OpenHelper ties table creation to the platform's open and
 * upgrade callbacks. A typical sequence is: OpenHelper opens the database, a DaoMaster wraps it,
 * and sessions come from newSession. The three DAO lists (create, drop, register) must be kept in
 * step whenever an entity is added or removed.
 */
package com.norvolia.server.neweserver.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs. Every DAO that DaoSession builds is registered
 * here, because DaoSession clones one config per DAO from this map.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both AbstractDaoMaster and OpenHelper. Raising it makes OpenHelper.onUpgrade run
     * on existing databases, which drops and recreates every table, so all stored rows are lost.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PayMethodDao.createTable(db, ifNotExists);
        FoodDetailsDao.createTable(db, ifNotExists);
        NetDiscountDao.createTable(db, ifNotExists);
        OrderDao.createTable(db, ifNotExists);
        OrderExtraDao.createTable(db, ifNotExists);
        PayDetailsDao.createTable(db, ifNotExists);
        OrderAddressDao.createTable(db, ifNotExists);
        AddressDao.createTable(db, ifNotExists);
        CashierDao.createTable(db, ifNotExists);
        DishGarnishDao.createTable(db, ifNotExists);
        DishMakeTypeDao.createTable(db, ifNotExists);
        DishRemarkDao.createTable(db, ifNotExists);
        DishSizeDao.createTable(db, ifNotExists);
        DishTypeDao.createTable(db, ifNotExists);
        FoodDao.createTable(db, ifNotExists);
        FoodPacageDao.createTable(db, ifNotExists);
        FoodPacageContentDao.createTable(db, ifNotExists);
        FoodPacageGroupDao.createTable(db, ifNotExists);
        LoginDateDao.createTable(db, ifNotExists);
        PayModeDao.createTable(db, ifNotExists);
        FlowNumberDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PayMethodDao.dropTable(db, ifExists);
        FoodDetailsDao.dropTable(db, ifExists);
        NetDiscountDao.dropTable(db, ifExists);
        OrderDao.dropTable(db, ifExists);
        OrderExtraDao.dropTable(db, ifExists);
        PayDetailsDao.dropTable(db, ifExists);
        OrderAddressDao.dropTable(db, ifExists);
        AddressDao.dropTable(db, ifExists);
        CashierDao.dropTable(db, ifExists);
        DishGarnishDao.dropTable(db, ifExists);
        DishMakeTypeDao.dropTable(db, ifExists);
        DishRemarkDao.dropTable(db, ifExists);
        DishSizeDao.dropTable(db, ifExists);
        DishTypeDao.dropTable(db, ifExists);
        FoodDao.dropTable(db, ifExists);
        FoodPacageDao.dropTable(db, ifExists);
        FoodPacageContentDao.dropTable(db, ifExists);
        FoodPacageGroupDao.dropTable(db, ifExists);
        LoginDateDao.dropTable(db, ifExists);
        PayModeDao.dropTable(db, ifExists);
        FlowNumberDao.dropTable(db, ifExists);
    }

    /**
     * Each registerDaoClass call builds a config for that DAO class into daoConfigMap. Both
     * newSession overloads hand that map on, so registration has to finish here before any session
     * exists.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PayMethodDao.class);
        registerDaoClass(FoodDetailsDao.class);
        registerDaoClass(NetDiscountDao.class);
        registerDaoClass(OrderDao.class);
        registerDaoClass(OrderExtraDao.class);
        registerDaoClass(PayDetailsDao.class);
        registerDaoClass(OrderAddressDao.class);
        registerDaoClass(AddressDao.class);
        registerDaoClass(CashierDao.class);
        registerDaoClass(DishGarnishDao.class);
        registerDaoClass(DishMakeTypeDao.class);
        registerDaoClass(DishRemarkDao.class);
        registerDaoClass(DishSizeDao.class);
        registerDaoClass(DishTypeDao.class);
        registerDaoClass(FoodDao.class);
        registerDaoClass(FoodPacageDao.class);
        registerDaoClass(FoodPacageContentDao.class);
        registerDaoClass(FoodPacageGroupDao.class);
        registerDaoClass(LoginDateDao.class);
        registerDaoClass(PayModeDao.class);
        registerDaoClass(FlowNumberDao.class);
    }

    /**
     * Uses the Session identity scope, under which a session keeps the entities it has loaded. Use
     * the other overload to choose a different scope, such as None.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates all tables on first open; on a schema upgrade drops all tables and creates them again. */
    public static class OpenHelper extends DatabaseOpenHelper {
        /**
         * The database is opened under the given file name with SCHEMA_VERSION. A file created
         * under a different version goes through onUpgrade.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because both callers reach this point with no tables present: a first
            // open, or onUpgrade right after dropping everything. If a table did exist, the plain
            // CREATE TABLE would fail.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // ifExists is true so that a table missing from the old schema does not stop the drop.
            // Every row is discarded, whatever oldVersion and newVersion are, before onCreate
            // rebuilds the tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
