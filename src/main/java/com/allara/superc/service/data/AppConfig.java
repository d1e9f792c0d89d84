package com.allara.superc.service.data;

import android.content.Context;

import com.allara.superc.dao.ClippedCouponDao;
import com.allara.superc.model.ClippedCoupon;
import com.allara.superc.model.Config;
import com.allara.superc.model.Coupon;
import com.allara.superc.model.GroceryItem;
import com.allara.superc.model.GroceryListSearchProposal;
import com.allara.superc.model.SearchItem;
import com.allara.superc.model.Store;
import com.allara.superc.model.UserProfile;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.utils.DateUtils;
import com.allara.superc.utils.JsonAssetLoader;

import app.core.common.service.session.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * What the screens read from the local database: the config, the stores and the chosen one, the
 * signed-in user, the clipped coupons and the grocery list.
 */
public class AppConfig {

    /**
     * The stored config; null until ConfigUpdateService has run once.
     */
    public static Config getConfig() {
        List<Config> configs = AppServices.getConfigDao().loadAll();
        return configs.isEmpty() ? null : configs.get(0);
    }

    public static Config getInstance() {
        return getConfig();
    }

    /**
     * The store chosen in the preferences, or null.
     */
    public static Store getStore(Context context) {
        return AppServices.getStoreDao().load(AppPreferences.getInstance(context).getStoreId());
    }

    public static List<Store> getStores() {
        return AppServices.getStoreDao().loadAll();
    }

    /**
     * The profile saved at sign-in, or null.
     */
    public static UserProfile getUserProfile() {
        List<UserProfile> profiles = AppServices.getUserProfileDao().loadAll();
        return profiles.isEmpty() ? null : profiles.get(profiles.size() - 1);
    }

    public static UserProfile getUser() {
        return getUserProfile();
    }

    public static boolean isClipped(long couponId) {
        return getClippedCouponDao().load(couponId) != null;
    }

    /**
     * The downloaded coupons that are clipped, in the coupons' order.
     */
    public static List<Coupon> getClippedCoupons() {
        List<Coupon> clipped = new ArrayList<>();
        for (Coupon coupon : AppServices.getInstance().getCoupons()) {
            if (isClipped(coupon.getId())) {
                clipped.add(coupon);
            }
        }
        return clipped;
    }

    public static void addCoupon(Context context, Coupon coupon) {
        getClippedCouponDao().insertOrReplace(new ClippedCoupon(coupon.getId(), coupon.getExpiryDate()));
    }

    public static void removeCoupon(long couponId) {
        getClippedCouponDao().deleteByKey(couponId);
    }

    /**
     * The clipped-coupons screen shows its message while it has coupons to show.
     */
    public static boolean shouldShowClippedMessage() {
        return !getClippedCoupons().isEmpty();
    }

    /**
     * A "yyyy-MM-dd" date is expired from the day after it; an unreadable date counts as expired.
     */
    public static boolean isExpired(String date) {
        return DateUtils.daysUntilExpiry(date) < 0;
    }

    /**
     * After a coupon download, clips of expired coupons are dropped.
     */
    public static void onCouponsUpdated() {
        for (ClippedCoupon clippedCoupon : getClippedCouponDao().loadAll()) {
            if (isExpired(clippedCoupon.getExpiryDate())) {
                getClippedCouponDao().delete(clippedCoupon);
            }
        }
    }

    /**
     * True when the chosen store's postal code starts with one of the codes, e.g. "J7Y" matches
     * "J7Y 4B9". Case and spaces are ignored.
     */
    public static boolean matchesPostalCodes(Context context, String[] postalCodes) {
        Store store = getStore(context);
        if (store == null || store.getAddress() == null || store.getAddress().getPostalCode() == null) {
            return false;
        }
        String storeCode = normalizePostalCode(store.getAddress().getPostalCode());
        for (String postalCode : postalCodes) {
            if (postalCode != null && !postalCode.trim().isEmpty() && storeCode.startsWith(normalizePostalCode(postalCode))) {
                return true;
            }
        }
        return false;
    }

    private static String normalizePostalCode(String postalCode) {
        return postalCode.replace(" ", "").toUpperCase(Locale.ROOT);
    }

    /**
     * The grocery list: flyer products first, then free-text products.
     */
    public static List<GroceryItem> getGroceryItems() {
        List<GroceryItem> items = new ArrayList<>();
        items.addAll(AppServices.getInstance().getItemDao().loadAll());
        items.addAll(AppServices.getInstance().getProductDao().loadAll());
        return items;
    }

    public static List<GroceryItem> getCheckedItems() {
        List<GroceryItem> checked = new ArrayList<>();
        for (GroceryItem item : getGroceryItems()) {
            if (item.isCollected()) {
                checked.add(item);
            }
        }
        return checked;
    }

    /**
     * The product names that the grocery list search proposes, from assets json/search_proposals.json.
     */
    public static List<SearchItem> getSearchProposals(Context context) {
        return new ArrayList<SearchItem>(JsonAssetLoader.loadList(GroceryListSearchProposal.class, context, "search_proposals"));
    }

    /**
     * On sign-out: forgets the user's profile and clipped coupons.
     */
    public static void clear() {
        AppServices.getUserProfileDao().deleteAll();
        getClippedCouponDao().deleteAll();
        UserSession.keep(null);
    }

    private static ClippedCouponDao getClippedCouponDao() {
        return AppServices.getSession().getClippedCouponDao();
    }
}
