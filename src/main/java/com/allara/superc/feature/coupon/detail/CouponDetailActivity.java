/*
 * Detail screen for one coupon, which arrives as a parcelable extra. onCreate inflates a
 * data-binding layout and hands the coupon to the inherited view model. It then draws the expiry,
 * clip icon, image and clipped count, and observes the view model's coupon, message and status
 * data so later clip changes refresh the icon and count. The clipped-count indicator lives in an
 * options menu that exists only when menuEnabled is true. Updating the count is skipped until that
 * indicator has been created.
 */
package com.allara.superc.feature.coupon.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.allara.superc.model.Coupon;
import com.allara.superc.model.Message;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.ui.ClippedIndicator;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.DateUtils;
import com.allara.superc.utils.GlideWith;
import com.metro.superc.R;

import app.core.main.databinding.DetailBinding;
import app.core.main.feature.coupon.detail.BaseDetailActivity;
import app.core.main.feature.coupon.detail.MessageObserver;
import app.core.main.feature.coupon.detail.StatusObserver;

import java.util.List;

public class CouponDetailActivity extends BaseDetailActivity {

    @BindView(R.id.image)
    public ImageView couponImage;
    @BindView(R.id.item_clip)
    public ImageView itemClip;
    @BindView(R.id.item_expire)
    public TextView itemExpire;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    private DetailBinding binding;

    public static void start(Activity activity, Coupon coupon, boolean fromHome) {
        Intent intent = new Intent(activity, CouponDetailActivity.class);
        intent.putExtra("coupon", coupon);
        intent.putExtra("fromHome", fromHome);
        // A caller from home starts the screen for a result with request code 101; otherwise it
        // starts plainly. Both cases carry the flag in the extras.
        if (fromHome)
            activity.startActivityForResult(intent, 101);
        else
            activity.startActivity(intent);
    }

    @Override
    public int getFontResource() {
        return R.string.font_medium;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned binding is kept, because setLanguage and setViewModel later push data into
        // the inflated views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coupon_detail);
        setSupportActionBar(toolbar);
        // The coupon is read under "coupon", the same key start() writes.
        Coupon coupon = getIntent().getParcelableExtra("coupon");
        String lang = AppPreferences.getInstance(this).getLanguage();
        viewModel.setCoupon(coupon);
        binding.setLanguage(lang);
        // The emitted list is not used; each emission only re-sets the view model so the bound
        // views read it again.
        viewModel.getCouponList().observe(this, list -> binding.setViewModel(viewModel));
        showExpiry(coupon);
        updateClipIcon(coupon);
        loadCouponImage(coupon);
        // This returns early while clippedIndicator is null, and onCreateOptionsMenu calls it
        // again once the indicator exists.
        updateClippedCount();
        observeCoupon();
        observeMessages();
        observeStatus();

        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_coupons), getString(R.string.ACTION_see_coupon, coupon.getId()), null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false leaves the menu unshown, so with menuEnabled false no indicator is
        // created and count updates stay no-ops.
        if (menuEnabled) {
            getMenuInflater().inflate(R.menu.coupon, menu);
            // The coupon item's action view must be a ClippedIndicator, or this cast throws.
            clippedIndicator = (ClippedIndicator) menu.findItem(R.id.coupon).getActionView();
            updateClippedCount();
        }
        return menuEnabled;
    }

    private void observeCoupon() {
        viewModel.getCoupon().observe(this, coupon -> {
            // Null emissions are ignored, so the icon keeps its last state.
            if (coupon != null) {
                updateClipIcon(coupon);
                updateClippedCount();
            }
        });
    }

    private void observeStatus() {
        viewModel.getStatus().observe(this, new StatusObserver(this));
    }

    private void observeMessages() {
        viewModel.getMessage().observe(this, new MessageObserver(this));
    }

    private void onCouponsChanged(List couponList) {
        binding.setViewModel(viewModel);
    }

    private void showExpiry(Coupon coupon) {
        DateUtils.showExpiryText(this, itemExpire, coupon.getExpiryDate());
    }

    private void loadCouponImage(Coupon coupon) {
        GlideWith.with(this)
                .load(coupon.getImageUrlFull(this))
                .placeholder(R.color.whiteTwo)
                .into(couponImage);
    }

    private void setupCouponImage(Coupon coupon) {
        setupImage(couponImage);
    }

    private void showMessage(Message message) {
        // A toast appears only when both the message and its localized description are non-null.
        if (message == null)
            return;

        if (message.getDescription(this) == null)
            return;

        Toast.makeText(this, message.getDescription(this), Toast.LENGTH_SHORT).show();
    }

    private void onCouponChanged(Coupon coupon) {
        if (coupon == null)
            return;

        updateClipIcon(coupon);
        updateClippedCount();
    }

    private void updateClipIcon(Coupon coupon) {
        // Sold out takes precedence over clipped; neither shows the add icon.
        itemClip.setImageResource(coupon.getSoldOut() != 0 ? R.drawable.vc_coupon_used : coupon.isClipped() ? R.drawable.vc_coupon_clipped : R.drawable.vc_add);
    }

    private void updateClippedCount() {
        if (clippedIndicator == null)
            return;

        // The count comes from the clipped coupons, not from the coupon.
        clippedIndicator.setCount(AppConfig.getClippedCoupons().size());
    }
}
