/*
 * Shows the user's clipped coupons as swipeable pages, one CouponDetailFragment per coupon, with
 * the window at full brightness. onCreate registers two local broadcast receivers, for coupon
 * update and coupon failure, and onDestroy unregisters them. Each receiver rebuilds the pager from
 * AppConfig's stored clipped list. onResume starts CouponUpdateService on every resume. When
 * AppConfig asks for it, onResume also slides a tutorial message in and hides it again after five
 * seconds.
 */
package com.allara.superc.feature.coupon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewPropertyAnimator;

import butterknife.BindView;

import com.allara.superc.model.Coupon;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.update.CouponUpdateService;
import com.allara.viewutils.ViewUtils;
import com.metro.superc.R;

import java.util.List;

public class ClippedCouponsActivity extends BaseCouponActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ClippedCouponsActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.message)
    View message;

    private CouponPagerAdapter pagerAdapter;

    /**
     * Both receivers do the same thing, so after a failed update the pages still match whatever
     * clipped list AppConfig holds.
     */
    private BroadcastReceiver couponUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadCoupons();
        }
    };

    private BroadcastReceiver couponFailedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadCoupons();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clipped_coupons);

        // Brightness runs from 0 to 1, so 1 asks for full brightness for this window only.
        getWindow().getAttributes().screenBrightness = 1;

        // No pages are added here, so pages appear only once reloadCoupons runs from a broadcast
        // or from refresh.
        pagerAdapter = new CouponPagerAdapter(viewPager, getSupportFragmentManager(), true);
        viewPager.setAdapter(pagerAdapter);

        // menuEnabled and clippedIndicator come from BaseCouponActivity; the menu is rebuilt only
        // when an indicator already exists.
        menuEnabled = false;
        if (clippedIndicator != null) supportInvalidateOptionsMenu();

        // These registrations pair with the unregister calls in onDestroy and must stay there, or
        // the receivers would outlive the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(couponUpdatedReceiver,
                new IntentFilter("broadcastCouponUpdated"));
        LocalBroadcastManager.getInstance(this).registerReceiver(couponFailedReceiver,
                new IntentFilter("broadcastCouponFailed"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(couponUpdatedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(couponFailedReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConfig.shouldShowClippedMessage()) {
            //Coupon tutorial
            ViewUtils.runAfterLayout(new Runnable() {
                @Override
                public void run() {
                    // This runs after layout so getHeight is measured; a translation of minus the
                    // height starts the banner fully above its place before it slides down and
                    // fades in.
                    message.setVisibility(View.VISIBLE);
                    message.setTranslationY(-message.getHeight());
                    message.setAlpha(0);
                    message.animate().translationY(0).alpha(1);
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view can be unbound before the five-second delay ends, so a null
                            // check guards the hide animation.
                            if (message != null) {
                                final ViewPropertyAnimator animator = message.animate().translationY(-message.getHeight()).alpha(0);
                                animator.setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // INVISIBLE keeps the banner's space in the layout; the
                                        // listener is cleared so later animations on the same view
                                        // do not hide it again.
                                        message.setVisibility(View.INVISIBLE);
                                        animator.setListener(null);
                                    }
                                });
                            }
                        }
                    }, 5000);
                }
            }, new View[]{message});
        }

        CouponUpdateService.start(this);
    }

    /**
     * reloadCoupons builds a new adapter on each call instead of editing the old one. For example,
     * three clipped coupons give pages with page 1, 2, 3 and total 3. An empty list shows the
     * adapter's placeholder instead.
     */
    private void reloadCoupons() {
        //Force a reload on coupon removal
        pagerAdapter = new CouponPagerAdapter(viewPager, getSupportFragmentManager(), false);
        List<Coupon> coupons = AppConfig.getClippedCoupons();
        int size = coupons.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Bundle args = new Bundle();
                args.putParcelable("coupon", coupons.get(i));
                args.putInt("page", i + 1);
                args.putInt("total", size);
                pagerAdapter.addFragment(CouponDetailFragment.class, args);
            }
        } else {
            pagerAdapter.showPlaceholder();
        }
        // Broadcasts can arrive after the activity is destroyed, so the adapter is attached only
        // while the view exists and the activity is alive.
        if (viewPager != null && !isDestroyed()) viewPager.setAdapter(pagerAdapter);
    }

    /**
     * CouponDetailFragment calls refresh after a clip toggle on a paged coupon so the list drops
     * or adds that coupon.
     */
    public void refresh() {
        reloadCoupons();
        pagerAdapter.notifyDataSetChanged();
    }
}
