package com.allara.superc.dao;

import com.allara.superc.model.ClippedCoupon;
import com.allara.superc.model.Config;
import com.allara.superc.model.Coupon;
import com.allara.superc.model.FlyerProduct;
import com.allara.superc.model.GroceryProduct;
import com.allara.superc.model.Store;
import com.allara.superc.model.UserProfile;

import java.util.Map;

import org.a.a.b.d_2;
import org.a.a.c_2;

/**
 * Holds one DAO per entity type, each built from its own config taken from the map DaoMaster
 * supplies.
 */
public class DaoSession extends c_2 {

    private final org.a.a.c.a_2 flyerProductDaoConfig;
    private final org.a.a.c.a_2 userProfileDaoConfig;
    private final org.a.a.c.a_2 couponDaoConfig;
    private final org.a.a.c.a_2 clippedCouponDaoConfig;
    private final org.a.a.c.a_2 configDaoConfig;
    private final org.a.a.c.a_2 storeDaoConfig;
    private final org.a.a.c.a_2 groceryProductDaoConfig;

    private final FlyerProductDao flyerProductDao;
    private final UserProfileDao userProfileDao;
    private final CouponDao couponDao;
    private final ClippedCouponDao clippedCouponDao;
    private final ConfigDao configDao;
    private final StoreDao storeDao;
    private final GroceryProductDao groceryProductDao;

    public DaoSession(org.a.a.a.a_2 db, d_2 type, Map<Class<? extends org.a.a.a_2<?, ?>>, org.a.a.c.a_2> daoConfigMap) {
        super(db);

        // get returns null for any DAO class not registered in the DaoMaster constructor, and the
        // chained call then throws NullPointerException.
        flyerProductDaoConfig = daoConfigMap.get(FlyerProductDao.class).a();
        flyerProductDaoConfig.a(type);

        userProfileDaoConfig = daoConfigMap.get(UserProfileDao.class).a();
        userProfileDaoConfig.a(type);

        couponDaoConfig = daoConfigMap.get(CouponDao.class).a();
        couponDaoConfig.a(type);

        clippedCouponDaoConfig = daoConfigMap.get(ClippedCouponDao.class).a();
        clippedCouponDaoConfig.a(type);

        configDaoConfig = daoConfigMap.get(ConfigDao.class).a();
        configDaoConfig.a(type);

        storeDaoConfig = daoConfigMap.get(StoreDao.class).a();
        storeDaoConfig.a(type);

        groceryProductDaoConfig = daoConfigMap.get(GroceryProductDao.class).a();
        groceryProductDaoConfig.a(type);

        // The DAOs are built only after every config has been given the session type, and each one
        // receives this session.
        flyerProductDao = new FlyerProductDao(flyerProductDaoConfig, this);
        userProfileDao = new UserProfileDao(userProfileDaoConfig, this);
        couponDao = new CouponDao(couponDaoConfig, this);
        clippedCouponDao = new ClippedCouponDao(clippedCouponDaoConfig, this);
        configDao = new ConfigDao(configDaoConfig, this);
        storeDao = new StoreDao(storeDaoConfig, this);
        groceryProductDao = new GroceryProductDao(groceryProductDaoConfig, this);

        // Pairs each entity class with its DAO. A new entity needs a line here as well as its
        // config, field, getter, and both registrations in DaoMaster.
        a(FlyerProduct.class, flyerProductDao);
        a(UserProfile.class, userProfileDao);
        a(Coupon.class, couponDao);
        a(ClippedCoupon.class, clippedCouponDao);
        a(Config.class, configDao);
        a(Store.class, storeDao);
        a(GroceryProduct.class, groceryProductDao);
    }
    
    public FlyerProductDao getFlyerProductDao() {
        return flyerProductDao;
    }

    public UserProfileDao getUserProfileDao() {
        return userProfileDao;
    }

    public CouponDao getCouponDao() {
        return couponDao;
    }

    public ClippedCouponDao getClippedCouponDao() {
        return clippedCouponDao;
    }

    public ConfigDao getConfigDao() {
        return configDao;
    }

    public StoreDao getStoreDao() {
        return storeDao;
    }

    public GroceryProductDao getGroceryProductDao() {
        return groceryProductDao;
    }

}
