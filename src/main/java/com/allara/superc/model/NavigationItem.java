/*
 * Lists the app's main navigation destinations, each carrying a numeric id, a label string
 * resource, normal and selected icons, the fragment class to show, and two visibility flags. The
 * ids are the stable key: findById turns a stored or passed id back into an entry, and
 * Notification passes FLYER and COUPON ids to SplashActivity.openFromNotification.
 */
package com.allara.superc.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.allara.superc.feature.coupon.CouponFragment;
import com.allara.superc.feature.flyer.FlyerFragment;
import com.allara.superc.feature.grocery_list.GroceryListFragment;
import com.allara.superc.feature.home.HomeFragment;
import com.allara.superc.feature.navigation.NavigationFragment;
import com.allara.superc.feature.plus.PlusFragment;
import com.metro.superc.R;

public enum NavigationItem {
    /**
     * Ids are not contiguous: 0, 1, 3, 4 and 5 are used and 2 is skipped, so ids cannot serve as
     * array indexes or ordinals.
     */
    HOME(
            0,
            R.string.menu_home,
            R.drawable.vc_home,
            R.drawable.vc_home_selected,
            HomeFragment.class,
            true, true),
    FLYER(
            1,
            R.string.menu_flyer,
            R.drawable.vc_flyer,
            R.drawable.vc_flyer_selected,
            FlyerFragment.class,
            false, false),
    GROCERY_LIST(
            3,
            R.string.menu_grocery,
            R.drawable.vc_grocery,
            R.drawable.vc_grocery_selected,
            GroceryListFragment.class,
            false, false),
    COUPON(
            4,
            R.string.menu_coupon,
            R.drawable.vc_coupon,
            R.drawable.vc_coupon_selected,
            CouponFragment.class,
            false, true),
    PLUS(
            5,
            R.string.menu_plus,
            R.drawable.vc_plus,
            R.drawable.vc_plus_selected,
            PlusFragment.class,
            false, false);

    /**
     * Lookup key matched by findById; it is separate from ordinal(), e.g. COUPON has ordinal 3 but
     * id 4.
     */
    private int id;
    private int name;
    private int drawable;
    private int selectedDrawable;
    private Class<? extends NavigationFragment> navigationClass;
    /**
     * Fifth and sixth constructor arguments in that order: HOME is the only entry with the logo
     * shown, and HOME and COUPON show the indicator.
     */
    private boolean logoVisible;
    private boolean indicatorVisible;

    NavigationItem(int id, @StringRes int name,
                   @DrawableRes int drawable, @DrawableRes int selectedDrawable,
                   Class<? extends NavigationFragment> navigationClass, boolean logoVisible, boolean indicatorVisible) {
        this.id = id;
        this.name = name;
        this.drawable = drawable;
        this.selectedDrawable = selectedDrawable;
        this.navigationClass = navigationClass;
        this.logoVisible = logoVisible;
        this.indicatorVisible = indicatorVisible;
    }

    public int getId() {
        return id;
    }

    public int getName() {
        return name;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getSelectedDrawable() {
        return selectedDrawable;
    }

    public Class<? extends NavigationFragment> getNavigationClass() {
        return navigationClass;
    }

    public boolean isLogoVisible() {
        return logoVisible;
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    /**
     * Linear scan over all entries returning the first whose id matches; an id with no entry, such
     * as 2, gives null, so callers must handle null.
     */
    public static NavigationItem findById(int id) {
        for (NavigationItem item : NavigationItem.values())
            if (item.id == id) return item;
        return null;
    }
}
