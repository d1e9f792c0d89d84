/*
 * Shows coupons in a horizontal home-screen list on top of PlaceholderRecyclerAdapter. It inflates
 * one row layout per item, fills the row from a Coupon, drops expired or sold-out coupons after
 * each bulk add, and never reports more than nine rows. A click on a row's clip button is handed
 * to the hosting BaseCouponActivity, and each bind sends a display analytics event.
 */
package com.allara.superc.feature.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allara.superc.base.BaseViewHolder;
import com.allara.superc.base.PlaceholderRecyclerAdapter;
import com.allara.superc.feature.coupon.BaseCouponActivity;
import com.allara.superc.model.Coupon;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.GlideWith;
import com.metro.superc.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class CouponHomeAdapter extends PlaceholderRecyclerAdapter {

    CouponHomeAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    protected CouponViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_home_coupon, parent, false));
    }

    @Override
    protected void bindItemHolder(BaseViewHolder holder, int position) {
        bindCoupon((CouponViewHolder) holder, position);
    }

    protected void bindCoupon(CouponViewHolder holder, int position) {
        holder.bindDetails(getContext(), (Coupon) getItem(position));
    }

    @Override
    public boolean addAll(Collection items) {
        // Items are added first and pruned afterwards, so the returned flag reflects the add and
        // not how many items remain. The copy keeps the caller's collection from being iterated
        // while remove() runs.
        boolean added = super.addAll(items);
        removeInvalidCoupons(new ArrayList(items));
        return added;
    }

    void removeInvalidCoupons(List<Coupon> coupons) {
        // Walking from the end keeps the indices of unvisited entries valid, even when the passed
        // list is the same one that remove() shrinks.
        for (int i = coupons.size() - 1; i >= 0 ; i--) {
            if (AppConfig.isExpired(coupons.get(i).getExpiryDate()) || coupons.get(i).getSoldOut() == 1) {
                remove(coupons.get(i));
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 12 coupons the list shows 9 rows; with 4 coupons it shows 4.
        return Math.min(super.getItemCount(), 9);
    }

    static class CouponViewHolder extends BaseViewHolder {

        @BindView(R.id.item_image) ImageView imageView;
        @BindView(R.id.item_name) TextView nameText;
        @BindView(R.id.item_content) TextView contentText;
        @BindView(R.id.item_discount) TextView discountText;
        @BindView(R.id.item_clip) ImageButton clipButton;

        CouponViewHolder(View itemView) {
            super(itemView);
        }

        void bindDetails(final Context context, final Coupon coupon) {
            GlideWith.with(context).load(coupon.getImageUrlThumb(context))
                    .placeholder(R.color.whiteTwo)
                    .into(imageView);

            nameText.setText(coupon.getDepartmentName(context));
            contentText.setText(coupon.getOfferDetails(context));
            // The float cast keeps the cents: 250 cents gives 2.5 for the format string, where
            // integer division would give 2.
            discountText.setText(context.getString(R.string.coupon_discount_format, (float)coupon.getValueInCents() / 100));

            // A clipped coupon shows the unclip icon, so the button offers the opposite action.
            clipButton.setImageResource(coupon.isClipped() ? R.drawable.vc_unclip : R.drawable.vc_clip);
            clipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside a BaseCouponActivity the click does nothing.
                    if (context instanceof BaseCouponActivity) {
                        ((BaseCouponActivity) context).clipCoupon(coupon, clipButton, imageView);
                    }
                }
            });

            // The context must be an Activity here, because it is cast before the event is sent;
            // the event fires again each time this holder is bound.
            AnalyticsHelper.sendEvent((Activity) context,
                    context.getString(R.string.CATEGORY_coupon),
                    context.getString(R.string.ACTION_display_coupon),
                    context.getString(R.string.LABEL_display_coupon, coupon.getId()));
        }
    }

}
