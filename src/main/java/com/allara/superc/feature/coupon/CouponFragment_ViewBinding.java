/*
 * Binds the fragment's coupon list and its error and empty containers by id from the source view,
 * and nulls all three on unbind. Each lookup is required, so a layout without one of these ids
 * fails when bound. The cleared target makes a second unbind throw IllegalStateException.
 */
package com.allara.superc.feature.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class CouponFragment_ViewBinding<T extends CouponFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CouponFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.couponError = Utils.findRequiredViewAsType(source, R.id.coupon_error, "field 'couponError'", LinearLayout.class);
        target.couponEmpty = Utils.findRequiredViewAsType(source, R.id.coupon_empty, "field 'couponEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.list = null;
        target.couponError = null;
        target.couponEmpty = null;

        this.target = null;
    }
}
