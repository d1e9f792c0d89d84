/*
 * A list row for one coupon. bindCoupon records analytics, loads the image and fills the name and
 * discount in the current language. It then calls updateState, which derives every icon, overlay,
 * alpha and colour from the coupon's clipped, burned and limit flags. Last it sets the expiry and
 * limit texts.
 */
package com.allara.superc.feature.coupon.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.allara.superc.model.Coupon;
import com.metro.superc.R;

import app.core.main.shared.AppPreferences;
import app.core.main.shared.list.BaseViewHolder;
import app.core.main.feature.coupon.CouponLimitFormatter;
import app.core.main.util.Analytics;
import app.core.main.util.DateFormatter;
import app.core.main.util.ImageLoader;

public class BaseCouponViewHolder extends BaseViewHolder {

    @BindView(R.id.item_image)
    public ImageView imageView;
    @BindView(R.id.item_discount)
    public TextView discountText;
    @BindView(R.id.item_name)
    public TextView nameText;
    @BindView(R.id.item_expire)
    public TextView expireText;
    @BindView(R.id.item_limited)
    public TextView limitedText;
    @BindView(R.id.item_clip)
    public ImageView clipButton;
    @BindView(R.id.clipped_root)
    public ViewGroup clippedRoot;
    @BindView(R.id.burned_root)
    public ViewGroup burnedRoot;

    public BaseCouponViewHolder(View v) {
        super(v);
    }

    private void updateState(Coupon coupon) {
        // A coupon can be clipped only when it is not clipped, not burned and not at its limit.
        // For example, a coupon that is clipped but not burned clears the add icon (resource 0),
        // shows clippedRoot and hides burnedRoot.
        boolean isClippable = !coupon.isClipped() && !coupon.isBurned() && !coupon.isLimitReached();
        clipButton.setImageResource(isClippable ? R.drawable.vc_add : 0);
        // Burned wins over clipped, so a coupon that is both clipped and burned shows only
        // burnedRoot.
        clippedRoot.setVisibility(coupon.isClipped() && !coupon.isBurned() ? View.VISIBLE : View.GONE);
        burnedRoot.setVisibility(coupon.isBurned() ? View.VISIBLE : View.GONE);
        // A coupon at its limit is dimmed to half alpha, and its discount uses blackTwo instead of
        // colorPrimary.
        imageView.setAlpha(coupon.isLimitReached() ? 0.5f : 1.0f);
        // The expiry line and the limit line are mutually exclusive: coupons with a clip limit
        // show the limit text in place of the expiry.
        expireText.setVisibility(coupon.isCouponWithClipLimit() ? View.GONE : View.VISIBLE);
        limitedText.setVisibility(coupon.isCouponWithClipLimit() ? View.VISIBLE : View.GONE);
        int colorId = coupon.isLimitReached() ? R.color.blackTwo : R.color.colorPrimary;
        discountText.setTextColor(ContextCompat.getColor(itemView.getContext(), colorId));
    }

    public void bindCoupon(Coupon coupon, boolean singleUse) {
        // This display event is sent on every bind, so a row that is bound again is counted again.
        Analytics.sendEvent(getContext(),
                getContext().getString(R.string.CATEGORY_coupon),
                getContext().getString(R.string.ACTION_display_coupon),
                getContext().getString(R.string.LABEL_display_coupon, coupon.getMetroCouponId())
        );
        // Single-use coupons also log a second see-coupon event.
        if (singleUse) {
            Analytics.logEvent(getContext(), R.string.EVENT_coupons, getContext().getString(R.string.ACTION_see_coupon, coupon.getMetroCouponId()));
        }
        // The language is read once and selects the localized description and money strings.
        String lang = AppPreferences.getInstance(getContext()).getLanguage();
        ImageLoader.withContext(getContext())
                .load(coupon.getImagePathFrom(AppPreferences.getInstance(getContext())))
                .placeholder(R.color.whiteTwo)
                .into(imageView);
        nameText.setText(coupon.getDescription1().getString(lang));
        discountText.setText(coupon.getMoney().getString(lang));
        updateState(coupon);
        // Both texts are set even when updateState hides their view, so a reused row never keeps
        // the previous coupon's text.
        DateFormatter.bindExpiry(getContext(), expireText, coupon.getValidityEnd());
        limitedText.setText(CouponLimitFormatter.format(itemView.getContext(), coupon));
    }
}
