/*
 * ViewPager adapter that shows one placeholder page until the first coupon page is added. After
 * that it defers to the pages of FragmentListPagerAdapter. Each added coupon's id is recorded in
 * order, to serve as that page's item id. After each data change, every CouponDetailFragment page
 * is told its position and the page total.
 */
package com.allara.superc.feature.coupon;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.allara.superc.model.Coupon;
import com.allara.viewutils.listener.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class CouponPagerAdapter extends FragmentListPagerAdapter {

    // ids of the added coupons, used as stable item ids
    private final List<Long> couponIds = new ArrayList<>();
    /**
     * Starts true; addFragment clears it and showPlaceholder sets it again, but neither touches
     * the existing pages or ids.
     */
    private boolean placeholderVisible = true;
    private CouponPlaceHolderFragment placeholderFragment;
    private boolean loading;

    CouponPagerAdapter(ViewPager pager, FragmentManager fm, boolean loading) {
        super(pager, fm);
        this.loading = loading;
        placeholderFragment = CouponPlaceHolderFragment.newInstance(loading);
    }

    void showPlaceholder() {
        placeholderVisible = true;
    }

    @Override
    public int getCount() {
        return placeholderVisible ? 1 : super.getCount();
    }

    @Override
    public Fragment getItem(int position) {
        return placeholderVisible ? placeholderFragment : super.getItem(position);
    }

    @Override
    public <T extends Fragment> T addFragment(Class<T> fragmentClass, Bundle args, CharSequence title, Drawable icon) {
        placeholderVisible = false;
        // args must hold a Coupon parcelable under "coupon", or this throws. Ids are appended in
        // add order, so index i matches page i.
        couponIds.add(((Coupon) args.getParcelable("coupon")).getId());
        return super.addFragment(fragmentClass, args, title, icon);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Positions passed on are 1-based: with three pages, the second page receives (2, 3).
        for (int i=0; i<getPages().size(); ++i) {
            Fragment fragment = getPages().get(i).getFragment();
            if (fragment instanceof CouponDetailFragment) {
                ((CouponDetailFragment) fragment).updatePage(i+1, getPages().size());
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // While the placeholder shows, the id is -1 for an adapter built in loading state and -2
        // otherwise; after that it is the coupon id at that position.
        return placeholderVisible ? loading ? -1 : -2 : couponIds.get(position);
    }

}
