/*
 * Coupon screens share this base activity, which counts clipped coupons in a menu indicator and
 * toggles a coupon's clipped state. The indicator is the action view of the coupon menu item.
 * clipCoupon reads the state before changing it. When clipping, it flies a copy of the coupon
 * image to the indicator, adds the coupon through AppConfig, logs an analytics event and calls
 * onCouponAdded. When unclipping, it only removes the coupon. It then redraws the button and
 * refreshes the count. clippedIndicator stays null until the menu is inflated with menuEnabled
 * true, and the indicator code checks for null, so the animation and count updates are skipped
 * without it.
 */
package com.allara.superc.feature.coupon;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allara.superc.base.activity.BaseActivity;
import com.allara.superc.model.Coupon;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.ui.ClippedIndicator;
import com.allara.superc.utils.AnalyticsHelper;
import com.metro.superc.R;

public abstract class BaseCouponActivity extends BaseActivity {

    /**
     * Must be set before the options menu is created; when false no coupon item is inflated and
     * clippedIndicator stays null.
     */
    protected boolean menuEnabled = true;
    protected ClippedIndicator clippedIndicator;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the count each time the activity comes back to the foreground, as long as the
        // menu already exists.
        updateIndicator();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuEnabled) {
            getMenuInflater().inflate(R.menu.coupon, menu);
            // The item's action view must be a ClippedIndicator in R.menu.coupon, or this cast
            // throws.
            clippedIndicator = (ClippedIndicator) menu.findItem(R.id.coupon).getActionView();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void updateIndicator() {
        if (clippedIndicator != null) {
            clippedIndicator.updateCount();
        }
    }

    public void clipCoupon(Coupon coupon, ImageView clipButton, ImageView imageView) {
        // The state is read before the change: true means the coupon is not clipped yet and is
        // about to be added.
        boolean isClipping = !coupon.isClipped();

        if (isClipping) {
            // Runs only when adding, and before AppConfig is changed; removal has no animation.
            animateToIndicator(imageView);
        }
        // add or remove coupon from Clipped Coupon list
        if (isClipping) {
            AppConfig.addCoupon(this, coupon);
            AnalyticsHelper.sendEvent(
                    this,
                    getString(R.string.CATEGORY_coupon),
                    getString(R.string.ACTION_add_coupon),
                    getString(R.string.LABEL_add_coupon, coupon.getId()));
            onCouponAdded();
        }
        else {
            AppConfig.removeCoupon(coupon.getId());
        }
        // update button image
        clipButton.setImageResource(coupon.isClipped() ? R.drawable.vc_unclip : R.drawable.vc_clip);
        clipButton.setSelected(coupon.isClipped());

        updateIndicator();
    }

    /**
     * A new ImageView is added to the decor view at its top-left origin, so the translate deltas
     * act as screen coordinates. The view starts over the source image and moves so its centre
     * lands on the indicator's centre. Example: source image 200x200 at (100, 400), indicator
     * 96x96 at (900, 50): X goes from 100 to 900+48-100 = 848, Y from 400 to 50+48-100 = -2.
     */
    public void animateToIndicator(ImageView imageView) {
        if (clippedIndicator != null) {
            final ImageView movingImage = new ImageView(this);
            movingImage.setImageDrawable(imageView.getDrawable());
            movingImage.setScaleType(imageView.getScaleType());
            // Copies the source size so the moving image covers the original exactly at the start.
            movingImage.setLayoutParams(new FrameLayout.LayoutParams(imageView.getWidth(), imageView.getHeight()));
            ((ViewGroup) getWindow().getDecorView()).addView(movingImage);

            int[] srcLocation = new int[2], destLocation = new int[2];
            imageView.getLocationOnScreen(srcLocation);
            clippedIndicator.getLocationOnScreen(destLocation);

            // R.anim.clipped must load as an AnimationSet for this cast; the translation is added
            // to whatever effects it already defines.
            AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.clipped);
            animationSet.addAnimation(new TranslateAnimation(srcLocation[0], destLocation[0] + clippedIndicator.getWidth() / 2 - imageView.getWidth() / 2,
                    srcLocation[1], destLocation[1] + clippedIndicator.getHeight() / 2 - imageView.getHeight() / 2));

            // Setting the duration on the set gives every child animation 500 ms, including those
            // from the XML.
            animationSet.setDuration(500);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Without fill-after, the view snaps back to the decor origin when the
                    // animation ends, so it is hidden at once.
                    movingImage.setVisibility(View.GONE);
                    // Removed on the next pass, as the decor view may still be drawing it now.
                    movingImage.post(new Runnable() {
                        @Override
                        public void run() {
                            ((ViewGroup) getWindow().getDecorView()).removeView(movingImage);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            movingImage.startAnimation(animationSet);
        }
    }

    /**
     * Called only after a coupon is added, never on removal; the default does nothing.
     */
    protected void onCouponAdded() {
        // hook for subclasses
    }


}
