/*
 * Binds the activity's pager and message views by id from the source view, and nulls them again on
 * unbind. Butter Knife's required lookups throw if a view is missing, and calling unbind a second
 * time throws because target is already cleared.
 */
package com.allara.superc.feature.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class ClippedCouponsActivity_ViewBinding<T extends ClippedCouponsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ClippedCouponsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.message = Utils.findRequiredView(source, R.id.message, "field 'message'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.message = null;

        this.target = null;
    }
}
