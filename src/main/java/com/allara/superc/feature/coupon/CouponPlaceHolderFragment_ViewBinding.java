/*
 * Butter Knife binding that finds the placeholder fragment's empty view by id and stores it in the
 * fragment, throwing if it is missing. unbind clears that field and the target, so a second unbind
 * throws.
 */
package com.allara.superc.feature.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class CouponPlaceHolderFragment_ViewBinding<T extends CouponPlaceHolderFragment> implements Unbinder {
    protected T target;

    @UiThread public CouponPlaceHolderFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    }

    @CallSuper @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.empty = null;

        this.target = null;
    }
}
