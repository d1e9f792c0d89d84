/*
 * Maps layouts to their generated bindings in two steps: getLayoutId turns a root view's tag such
 * as "layout/item_grocery_0" into that layout's resource id, and getDataBinder turns the id and
 * the inflated root into a new binding by calling the class's static bind. Both switches list the
 * same seventeen layouts, and each tag is the layout's path with a _0 suffix. An unknown tag gives
 * 0 and an unknown id gives null. The multi-root and variable-name lookups hold no entries.
 */
package android.databinding;

import android.view.View;

/**
 * Written by the data binding compiler in a normal build: maps each data-bound layout to its
 * binding class in com.allara.superc.databinding. DataBindingUtil and included layouts reach the
 * bindings through it.
 */
class DataBinderMapper {
    // ViewDataBinding reads it: the manifest's minSdkVersion.
    final static int TARGET_MIN_SDK = 16;


    /**
     * Picks the binding class by layout id and passes the view to that class's static bind. In the
     * two account bindings, bind checks the view's tag and throws if it belongs to another layout.
     * The case labels need the R.layout fields to be compile-time constants, because a switch
     * requires them.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case com.metro.superc.R.layout.activity_navigation:
                return com.allara.superc.databinding.ActivityNavigationBinding.bind(view, bindingComponent);
            // Class names need not follow layout names: snippet_navigation_menu_item binds to
            // NavigationMenuItemBinding and activity_coupon_detail binds to DetailBinding.
            // Renaming either side therefore means editing its case here.
            case com.metro.superc.R.layout.snippet_navigation_menu_item:
                return com.allara.superc.databinding.NavigationMenuItemBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.fragment_locator_info_window:
                return com.allara.superc.databinding.FragmentLocatorInfoWindowBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.fragment_store_detail:
                return com.allara.superc.databinding.FragmentStoreDetailBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.item_open_hour:
                return com.allara.superc.databinding.OpeningHourBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.item_store_list:
                return com.allara.superc.databinding.StoreListItemBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.fragment_flyer:
                return com.allara.superc.databinding.FragmentFlyerBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.fragment_grocery_list:
                return com.allara.superc.databinding.FragmentGroceryListBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.item_grocery:
                return com.allara.superc.databinding.GroceryItemBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.item_search:
                return com.allara.superc.databinding.SearchItemBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.fragment_change_password:
                return com.allara.superc.databinding.FragmentChangePasswordBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.fragment_sign_up:
                return com.allara.superc.databinding.FragmentSignUpBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.activity_complete_account:
                // The last five layouts are bound by classes in other packages, but their ids
                // still come from the same R.
                return app.shared.core.databinding.ActivityCompleteAccountBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.activity_change_password:
                return app.core.client.databinding.ActivityChangePasswordBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.activity_coupon_detail:
                return app.core.main.databinding.DetailBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.activity_create_account:
                return app.shared.core.databinding.ActivityCreateAccountBinding.bind(view, bindingComponent);
            case com.metro.superc.R.layout.activity_profile:
                return app.core.client.databinding.ActivityProfileBinding.bind(view, bindingComponent);
        }
        // Any other id gives null, including the 0 that getLayoutId returns for an unknown tag.
        return null;
    }

    /**
     * Returns null for any layout id, because no layout here is mapped for binding over several
     * root views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * The tag must match exactly. For example, "layout/fragment_flyer_0" gives
     * R.layout.fragment_flyer, but "layout/fragment_flyer" without the suffix gives 0.
     */
    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so a view with no tag has to be
        // answered with 0 before the switch.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_navigation_0":
                return com.metro.superc.R.layout.activity_navigation;
            case "layout/snippet_navigation_menu_item_0":
                return com.metro.superc.R.layout.snippet_navigation_menu_item;
            case "layout/fragment_locator_info_window_0":
                return com.metro.superc.R.layout.fragment_locator_info_window;
            case "layout/fragment_store_detail_0":
                return com.metro.superc.R.layout.fragment_store_detail;
            case "layout/item_open_hour_0":
                return com.metro.superc.R.layout.item_open_hour;
            case "layout/item_store_list_0":
                return com.metro.superc.R.layout.item_store_list;
            case "layout/fragment_flyer_0":
                return com.metro.superc.R.layout.fragment_flyer;
            case "layout/fragment_grocery_list_0":
                return com.metro.superc.R.layout.fragment_grocery_list;
            case "layout/item_grocery_0":
                return com.metro.superc.R.layout.item_grocery;
            case "layout/item_search_0":
                return com.metro.superc.R.layout.item_search;
            case "layout/fragment_change_password_0":
                return com.metro.superc.R.layout.fragment_change_password;
            case "layout/fragment_sign_up_0":
                return com.metro.superc.R.layout.fragment_sign_up;
            case "layout/activity_complete_account_0":
                return com.metro.superc.R.layout.activity_complete_account;
            case "layout/activity_change_password_0":
                return com.metro.superc.R.layout.activity_change_password;
            case "layout/activity_coupon_detail_0":
                return com.metro.superc.R.layout.activity_coupon_detail;
            case "layout/activity_create_account_0":
                return com.metro.superc.R.layout.activity_create_account;
            case "layout/activity_profile_0":
                return com.metro.superc.R.layout.activity_profile;
        }
        // Unknown tags give 0, which is never a valid resource id.
        return 0;
    }

    /**
     * Returns null for any id, so no binding variable name can be looked up here.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}
