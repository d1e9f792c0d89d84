/*
 * Butter Knife binding that finds FlyerFragment's error container, empty container and FlyerView
 * by id. findRequiredViewAsType throws if one is missing or of the wrong type. unbind nulls all
 * three fields and the target, so a second unbind throws.
 */
package com.allara.superc.feature.flyer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrolor.flyerkit.FlyerView;
import com.metro.superc.R;

public class FlyerFragment_ViewBinding<T extends FlyerFragment> implements Unbinder {
    protected T target;

    @UiThread public FlyerFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.flyerError = Utils.findRequiredViewAsType(source, R.id.flyer_error, "field 'flyerError'", ViewGroup.class);
        target.flyerEmpty = Utils.findRequiredViewAsType(source, R.id.flyer_empty, "field 'flyerEmpty'", ViewGroup.class);
        target.flyerView = Utils.findRequiredViewAsType(source, R.id.flyer_view, "field 'flyerView'", FlyerView.class);
    }

    @CallSuper @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flyerError = null;
        target.flyerEmpty = null;
        // Nulling flyerView here is what the fragment's network callbacks check for, so they stop
        // touching views that are gone.
        target.flyerView = null;

        this.target = null;
    }
}
