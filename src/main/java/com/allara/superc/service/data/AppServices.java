/*
 * Opens the app's SQLite database through greenDAO and keeps one DaoSession in a static instance.
 * Every static getter and the three helpers built in the constructor share that session and its
 * entity cache. init must run before any getter, because the static getters read instance without
 * a null check. The instance methods getCoupons, getItemDao and getProductDao likewise need the
 * instance from getInstance.
 */
package com.allara.superc.service.data;

import android.app.Application;
import android.content.Context;

import com.allara.superc.dao.ConfigDao;
import com.allara.superc.dao.CouponDao;
import com.allara.superc.dao.DaoMaster;
import com.allara.superc.dao.DaoSession;
import com.allara.superc.dao.FlyerProductDao;
import com.allara.superc.dao.GroceryProductDao;
import com.allara.superc.dao.StoreDao;
import com.allara.superc.dao.UserProfileDao;
import com.allara.superc.model.Coupon;
import com.allara.superc.model.FlyerProduct;
import com.allara.superc.model.GroceryProduct;
import com.allara.superc.model.Store;

import org.greenrobot.greendao.database.Database;

import java.util.List;

/**
 * Holds the app's greenDAO database: one session over the schema DaoMaster creates, opened by init
 * when the application starts.
 */
public class AppServices {

    /**
     * Set only by init, and null until its first call.
     */
    private static AppServices instance;

    private final Application application;
    private final DaoSession daoSession;
    private final GroceryRepository groceryRepository;
    private final GroceryService groceryService;
    private final StoreService storeService;

    private AppServices(Application application) {
        this.application = application;
        // Opens or creates the "superc-db" file on the calling thread, so init does disk work
        // wherever it is called.
        Database db = new OpenHelper(application).getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        // The helpers take their DAOs from the same session. A product loaded through
        // GroceryRepository is therefore the same cached object that getItemDao returns for that
        // key.
        groceryRepository = new GroceryRepository(daoSession.getFlyerProductDao());
        groceryService = new GroceryService(daoSession.getGroceryProductDao());
        storeService = new StoreService(daoSession.getStoreDao());
    }

    /**
     * Opens the database for this application; a later call for the same application keeps it.
     */
    public static void init(Application application) {
        // A different Application object opens a new session and a new cache. The same object
        // keeps the existing ones.
        if (instance == null || instance.application != application) {
            instance = new AppServices(application);
        }
    }

    public static AppServices getInstance() {
        return instance;
    }

    /**
     * Package-private so AppConfig can reach the clipped-coupon DAO through the session.
     */
    static DaoSession getSession() {
        return instance.daoSession;
    }

    public static Database getDatabase() {
        return instance.daoSession.getDatabase();
    }

    public static ConfigDao getConfigDao() {
        return instance.daoSession.getConfigDao();
    }

    public static StoreDao getStoreDao() {
        return instance.daoSession.getStoreDao();
    }

    public static CouponDao getCouponDao() {
        return instance.daoSession.getCouponDao();
    }

    public static UserProfileDao getUserProfileDao() {
        return instance.daoSession.getUserProfileDao();
    }

    public static UserProfileDao userProfileDao() {
        return getUserProfileDao();
    }

    public static StoreService getStoreService() {
        return instance.storeService;
    }

    /**
     * Reads every coupon row again on each call, so AppConfig.getClippedCoupons queries the
     * database once per call.
     */
    public List<Coupon> getCoupons() {
        return daoSession.getCouponDao().loadAll();
    }

    /**
     * Flyer products kept in the grocery list.
     */
    public FlyerProductDao getItemDao() {
        return daoSession.getFlyerProductDao();
    }

    /**
     * Free-text products of the grocery list.
     */
    public GroceryProductDao getProductDao() {
        return daoSession.getGroceryProductDao();
    }

    public GroceryRepository getGroceryRepository() {
        return groceryRepository;
    }

    public GroceryService getGroceryService() {
        return groceryService;
    }

    public GroceryRepository getProductManager() {
        return groceryRepository;
    }

    /**
     * DevOpenHelper creates every table on a fresh database. On a schema version change it drops
     * and recreates them, so the stored config, stores, profile and grocery list start empty.
     */
    private static class OpenHelper extends DaoMaster.DevOpenHelper {
        OpenHelper(Context context) {
            super(context, "superc-db");
        }
    }

    /**
     * The flyer products in the grocery list, by product id.
     */
    public static class GroceryRepository {
        private final FlyerProductDao dao;

        GroceryRepository(FlyerProductDao dao) {
            this.dao = dao;
        }

        public FlyerProduct findItem(Long id) {
            return dao.load(id);
        }

        public FlyerProduct findProduct(Long id) {
            return findItem(id);
        }

        /**
         * insertOrReplace keys on the product id, so saving the same product twice leaves one row.
         */
        public void saveItem(FlyerProduct item) {
            dao.insertOrReplace(item);
        }

        public void deleteItem(FlyerProduct item) {
            dao.delete(item);
        }

        /**
         * Drops the item from the session's cache.
         */
        public void removeItem(FlyerProduct item) {
            // Unlike deleteItem, the row stays in the database; only the cached object is
            // forgotten, so a later findItem reads it fresh from disk.
            dao.detach(item);
        }
    }

    public static class GroceryService {
        private final GroceryProductDao dao;

        GroceryService(GroceryProductDao dao) {
            this.dao = dao;
        }

        public void removeProduct(GroceryProduct product) {
            dao.delete(product);
        }

        public void updateProduct(GroceryProduct product) {
            dao.update(product);
        }
    }

    public static class StoreService {
        private final StoreDao dao;

        StoreService(StoreDao dao) {
            this.dao = dao;
        }

        /**
         * Returns null for an id that has no row.
         */
        public Store findById(long id) {
            return dao.load(id);
        }
    }
}
