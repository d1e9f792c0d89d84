/*
 * Holds one set of the seven entity DAOs, bound to a single database and one identity-scope
 * choice. The constructor copies each DAO config from the master's shared map, gives the copy its
 * own identity scope, builds the DAO on it and registers the DAO under its entity class. The
 * getters then return those same instances for the session's life. Configs are cloned first and
 * DAOs built after, because each DAO takes its config in its constructor.
 */
package com.allara.superc.dao;

import com.allara.superc.model.ClippedCoupon;
import com.allara.superc.model.Config;
import com.allara.superc.model.Coupon;
import com.allara.superc.model.FlyerProduct;
import com.allara.superc.model.GroceryProduct;
import com.allara.superc.model.Store;
import com.allara.superc.model.UserProfile;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies: the identity scope is set on the clone, not on the master's
     * original, so sessions do not share cached entities.
     */
    private final DaoConfig flyerProductDaoConfig;
    private final DaoConfig userProfileDaoConfig;
    private final DaoConfig couponDaoConfig;
    private final DaoConfig clippedCouponDaoConfig;
    private final DaoConfig configDaoConfig;
    private final DaoConfig storeDaoConfig;
    private final DaoConfig groceryProductDaoConfig;

    private final FlyerProductDao flyerProductDao;
    private final UserProfileDao userProfileDao;
    private final CouponDao couponDao;
    private final ClippedCouponDao clippedCouponDao;
    private final ConfigDao configDao;
    private final StoreDao storeDao;
    private final GroceryProductDao groceryProductDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // If DaoMaster did not register FlyerProductDao, get returns null and the clone call
        // throws NullPointerException; the same holds for each lookup below.
        flyerProductDaoConfig = daoConfigMap.get(FlyerProductDao.class).clone();
        // type comes from newSession and is Session by default; each DAO config gets its own
        // identity scope of that kind.
        flyerProductDaoConfig.initIdentityScope(type);

        userProfileDaoConfig = daoConfigMap.get(UserProfileDao.class).clone();
        userProfileDaoConfig.initIdentityScope(type);

        couponDaoConfig = daoConfigMap.get(CouponDao.class).clone();
        couponDaoConfig.initIdentityScope(type);

        clippedCouponDaoConfig = daoConfigMap.get(ClippedCouponDao.class).clone();
        clippedCouponDaoConfig.initIdentityScope(type);

        configDaoConfig = daoConfigMap.get(ConfigDao.class).clone();
        configDaoConfig.initIdentityScope(type);

        storeDaoConfig = daoConfigMap.get(StoreDao.class).clone();
        storeDaoConfig.initIdentityScope(type);

        groceryProductDaoConfig = daoConfigMap.get(GroceryProductDao.class).clone();
        groceryProductDaoConfig.initIdentityScope(type);

        flyerProductDao = new FlyerProductDao(flyerProductDaoConfig, this);
        userProfileDao = new UserProfileDao(userProfileDaoConfig, this);
        couponDao = new CouponDao(couponDaoConfig, this);
        clippedCouponDao = new ClippedCouponDao(clippedCouponDaoConfig, this);
        configDao = new ConfigDao(configDaoConfig, this);
        storeDao = new StoreDao(storeDaoConfig, this);
        groceryProductDao = new GroceryProductDao(groceryProductDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic entity methods, such as
        // insert or delete on a bare entity, can find the right DAO; an entity class left out here
        // has no DAO at that level.
        registerDao(FlyerProduct.class, flyerProductDao);
        registerDao(UserProfile.class, userProfileDao);
        registerDao(Coupon.class, couponDao);
        registerDao(ClippedCoupon.class, clippedCouponDao);
        registerDao(Config.class, configDao);
        registerDao(Store.class, storeDao);
        registerDao(GroceryProduct.class, groceryProductDao);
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
