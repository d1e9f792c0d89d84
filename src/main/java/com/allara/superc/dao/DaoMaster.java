/*
 * Builds the schema-version-3 database layer. createAllTables issues one CREATE TABLE per entity
 * DAO, and DevOpenHelper runs it on a fresh database. The constructor registers the same seven DAO
 * classes, so newSession can pass their configs to a DaoSession. Both lists must stay in step,
 * because a DAO left out of the constructor has no config for DaoSession to clone.
 */
package com.allara.superc.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 3): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each statement fails if its table already exists.
        FlyerProductDao.createTable(db, ifNotExists);
        UserProfileDao.createTable(db, ifNotExists);
        CouponDao.createTable(db, ifNotExists);
        ClippedCouponDao.createTable(db, ifNotExists);
        ConfigDao.createTable(db, ifNotExists);
        StoreDao.createTable(db, ifNotExists);
        GroceryProductDao.createTable(db, ifNotExists);
    }
    
    public static abstract class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because the open helper calls onCreate only when the database has just
            // been created and holds no tables.
            createAllTables(db, false);
        }
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FlyerProductDao.class);
        registerDaoClass(UserProfileDao.class);
        registerDaoClass(CouponDao.class);
        registerDaoClass(ClippedCouponDao.class);
        registerDaoClass(ConfigDao.class);
        registerDaoClass(StoreDao.class);
        registerDaoClass(GroceryProductDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, loading the same row twice within one session yields
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
