package com.allara.superc.dao;

import android.content.Context;
import android.util.Log;

import org.a.a.b.d_2;

/** 
 * Master of DAO (schema version 3): knows all DAOs.
*/ 
public class DaoMaster extends org.a.a.b_2 {
    /**
     * Passed to both the open helper and the base class; any change to a table's columns calls for
     * a new value.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.a.a.a.a_2 db, boolean ifNotExists) {
        // Every DAO listed here must also be registered in the constructor below. Otherwise
        // DaoSession finds no config for it.
        FlyerProductDao.createTable(db, ifNotExists);
        UserProfileDao.createTable(db, ifNotExists);
        CouponDao.createTable(db, ifNotExists);
        ClippedCouponDao.createTable(db, ifNotExists);
        ConfigDao.createTable(db, ifNotExists);
        StoreDao.createTable(db, ifNotExists);
        GroceryProductDao.createTable(db, ifNotExists);
    }
    
    public static abstract class DevOpenHelper extends org.a.a.a.b_2 {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void a(org.a.a.a.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false here, because on a fresh database an existing table would mean something
            // already went wrong, and the CREATE then fails.
            createAllTables(db, false);
        }
    }
    
    public DaoMaster(org.a.a.a.a_2 db) {
        super(db, SCHEMA_VERSION);
        a(FlyerProductDao.class);
        a(UserProfileDao.class);
        a(CouponDao.class);
        a(ClippedCouponDao.class);
        a(ConfigDao.class);
        a(StoreDao.class);
        a(GroceryProductDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(a, d_2.Session, c);
    }
    
}
