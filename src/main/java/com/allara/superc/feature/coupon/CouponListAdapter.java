/*
 * Coupon list for a RecyclerView, built on a placeholder-aware base adapter. The base adapter
 * shows rows from the placeholder layout and creates a CouponViewHolder for each coupon. addAll
 * passes the batch to the base adapter, then takes out coupons that are expired or sold out. Each
 * bound row loads its image, discount and expiry, and hands clip taps to the hosting
 * BaseCouponActivity.
 */
package com.allara.superc.feature.coupon;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allara.superc.base.BaseViewHolder;
import com.allara.superc.base.PlaceholderRecyclerAdapter;
import com.allara.superc.model.Coupon;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.ui.VerticalTextView;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.DateUtils;
import com.allara.superc.utils.GlideWith;
import com.metro.superc.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class CouponListAdapter extends PlaceholderRecyclerAdapter<Coupon, CouponListAdapter.CouponViewHolder> {

    CouponListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getPlaceholderCount() {
        // Fixed count handed to the base adapter for placeholder rows.
        return 5;
    }

    @Override
    protected int getPlaceholderLayoutRes() {
        return R.layout.item_coupon_list_placeholder;
    }

    @Override
    protected CouponViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new CouponViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coupon_list, viewGroup, false));
    }

    @Override
    protected void bindItemHolder(CouponViewHolder holder, final int position) {
        holder.bindCoupon(getContext(), getItem(position));
    }

    @Override
    public boolean addAll(Collection<? extends Coupon> collection) {
        // The returned flag reflects the base add only, even if some of those coupons are removed
        // right after.
        boolean added = super.addAll(collection);

        //Remove Expired Coupon
        removeExpiredCoupons(new ArrayList<>(collection));
        return added;
    }

    void removeExpiredCoupons(List<Coupon> couponList) {
        // Runs backwards by index over the given list and removes each matching coupon from the
        // adapter. A coupon goes if AppConfig reports its expiry date as expired, or if its
        // sold-out value is exactly 1. Example: [A valid, B soldOut 1, C expired] removes C, then
        // B, and keeps A.
        for (int i = couponList.size() - 1; i >= 0; --i) {
            // remove expired or sold-out coupons from the list
            if (AppConfig.isExpired(couponList.get(i).getExpiryDate())
                    || couponList.get(i).getSoldOut() == 1) {
                remove(couponList.get(i));
            }
        }
    }

    static class CouponViewHolder extends BaseViewHolder {

        @BindView(R.id.item_label) VerticalTextView labelText;
        @BindView(R.id.item_image) ImageView imageView;
        @BindView(R.id.item_discount) TextView discountText;
        @BindView(R.id.item_name) TextView nameText;
        @BindView(R.id.item_expire) TextView expireText;
        @BindView(R.id.item_clip) ImageButton clipButton;

        CouponViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Rebinds every view on each call, so a recycled holder shows no data from its previous
         * coupon.
         */
        void bindCoupon(final Context context, final Coupon coupon) {
            GlideWith.with(context)
                    .load(coupon.getImageUrlThumb(context))
                    .placeholder(R.color.whiteTwo)
                    .into(imageView);

            labelText.setVisibility(View.GONE);
            nameText.setText(coupon.getOfferSummary(context));
            // The value is stored in cents and shown in currency units: 250 cents is formatted as
            // 2.5 by coupon_discount_format.
            discountText.setText(context.getString(R.string.coupon_discount_format, coupon.getValueInCents() / 100.0f));
            clipButton.setImageResource(coupon.isClipped() ? R.drawable.vc_unclip : R.drawable.vc_clip);

            // A new listener replaces the old one on each bind, capturing this coupon, so a tap
            // always acts on the row's current coupon.
            clipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Inside any other context the tap does nothing.
                    if (context instanceof BaseCouponActivity) {
                        ((BaseCouponActivity) context).clipCoupon(coupon, clipButton, imageView);
                    }
                }
            });
            DateUtils.showExpiryText(context, expireText, coupon.getExpiryDate());

            // The context must be an Activity, or this cast throws. A display event is sent on
            // every bind, so scrolling a row back into view sends it again.
            AnalyticsHelper.sendEvent(
                    ((Activity) context),
                    context.getString(R.string.CATEGORY_coupon),
                    context.getString(R.string.ACTION_display_coupon),
                    context.getString(R.string.LABEL_display_coupon, coupon.getId()));
        }
    }
}
