/*
 * Connects ChooseStoreActivity to its layout by finding the required button and sending its clicks
 * to openLocator. The target is kept until unbind, which detaches the listener and clears both
 * references, and it can run only once.
 */
package com.allara.superc.feature.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class ChooseStoreActivity_ViewBinding<T extends ChooseStoreActivity> implements Unbinder {

    protected T target;
    private View buttonView;

    @UiThread
    public ChooseStoreActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id; the text names the method that needed it
        // in that error.
        view = Utils.findRequiredView(source, R.id.button, "method 'openLocator'");
        buttonView = view;
        // The debouncing listener drops further clicks that arrive right after one is handled, so
        // a double tap does not open the locator twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openLocator();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target marks a binding that was already released, so a second unbind fails
        // instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        buttonView.setOnClickListener(null);
        buttonView = null;

        this.target = null;
    }

}
