/*
 * Hosts one CouponDetailFragment for the coupon passed in the intent. When a coupon is added, it
 * can also play a one-time tutorial label. The label slides down and fades in, is marked done in
 * AppPreferences at once, and slides back out after five seconds.
 */
package com.allara.superc.feature.coupon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.model.Coupon;
import com.metro.superc.R;

public class CouponDetailActivity extends BaseCouponActivity {

    /**
     * The coupon and the fromHome flag travel as intent extras and later become the fragment's
     * arguments.
     */
    public static void start(Context context, Coupon coupon, boolean fromHome) {
        Intent starter = new Intent(context, CouponDetailActivity.class);
        starter.putExtra("coupon", coupon);
        starter.putExtra("fromHome", fromHome);
        // With fromHome, the context must be an Activity. The activity is started for a result so
        // the fragment's "see all" button can return RESULT_OK to NavigationActivity.
        if (fromHome) {
            ((Activity)context).startActivityForResult(starter, NavigationActivity.REQUEST_COUPON_ID);
        } else {
            context.startActivity(starter);
        }
    }

    @BindView(R.id.label)
    FrameLayout labelLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clippable);

        // The extras carry no page or total, so the fragment reads 0 for both and uses its
        // non-paged layout.
        addFragment(CouponDetailFragment.class, getIntent().getExtras(), "CouponDetailActivity", R.id.root);
    }

    @Override
    protected void onCouponAdded() {
        super.onCouponAdded();

        //Coupon tutorial
        if (AppPreferences.getInstance(this).isCouponTutorialPending()) {
            labelLayout.setVisibility(View.VISIBLE);
            labelLayout.setTranslationY(-labelLayout.getHeight());
            labelLayout.setAlpha(0);
            labelLayout.animate().translationY(0).alpha(1);
            AppPreferences.getInstance(this).markCouponTutorialDone();
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The label may be unbound before the delayed hide runs, hence the null check;
                    // INVISIBLE keeps its space, and clearing the listener stops it firing on
                    // later animations.
                    if (labelLayout != null) {
                        final ViewPropertyAnimator animator = labelLayout.animate().translationY(-labelLayout.getHeight()).alpha(0);
                        animator.setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                labelLayout.setVisibility(View.INVISIBLE);
                                animator.setListener(null);
                            }
                        });
                    }
                }
            }, 5000);
        }
    }
}
