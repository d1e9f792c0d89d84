/*
 * Wires the three buttons of the store detail layout to chooseStore, call and openMap. All three
 * views are required and each click goes through a debouncing listener. unbind removes the
 * listeners, drops the view references and the target, and may be called once.
 */
package com.allara.superc.feature.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class StoreDetailFragment_ViewBinding<T extends StoreDetailFragment> implements Unbinder {

    protected T target;
    private View chooseButton;
    private View callButton;
    private View directionButton;

    @UiThread
    public StoreDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout lacks this id; the text names the method that depends
        // on it.
        view = Utils.findRequiredView(source, R.id.button_choose, "method 'chooseStore'");
        chooseButton = view;
        // Debouncing guards against a double tap firing chooseStore twice, which would save the
        // store and finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseStore();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_call, "method 'call'");
        callButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.call();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_direction, "method 'openMap'");
        directionButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openMap();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws rather than touching
        // views that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Listeners are removed before references are dropped, so the views no longer hold the
        // fragment through the anonymous listeners.
        chooseButton.setOnClickListener(null);
        chooseButton = null;
        callButton.setOnClickListener(null);
        callButton = null;
        directionButton.setOnClickListener(null);
        directionButton = null;

        this.target = null;
    }

}
