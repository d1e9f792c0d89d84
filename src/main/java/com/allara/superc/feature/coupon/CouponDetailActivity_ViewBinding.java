/*
 * Binds the activity's label container as a FrameLayout when the view is created and nulls it on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.allara.superc.feature.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class CouponDetailActivity_ViewBinding<T extends CouponDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CouponDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.labelLayout = null;

        this.target = null;
    }
}
