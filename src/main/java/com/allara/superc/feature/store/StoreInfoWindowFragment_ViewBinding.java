/*
 * Connects the info window layout to StoreInfoWindowFragment: a tap on the container calls open
 * and a tap on the select button calls select. Both views are required and both use debounced
 * listeners. unbind releases them and may be called only once.
 */
package com.allara.superc.feature.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class StoreInfoWindowFragment_ViewBinding<T extends StoreInfoWindowFragment> implements Unbinder {

    protected T target;
    private View containerView;
    private View selectButton;

    @UiThread
    public StoreInfoWindowFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The whole container is clickable, so a tap anywhere on it that the select view does not
        // take opens the detail screen.
        view = Utils.findRequiredView(source, R.id.container, "method 'open'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.open();
            }
        });
        // Debouncing keeps a double tap from saving the store and finishing twice.
        view = Utils.findRequiredView(source, R.id.select, "method 'select'");
        selectButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Detaches each listener before dropping its view so the views no longer reach the
        // fragment.
        containerView.setOnClickListener(null);
        containerView = null;
        selectButton.setOnClickListener(null);
        selectButton = null;

        this.target = null;
    }

}
