/*
 * Finds the required RecyclerView by id, stores it in the fragment's list field, and clears that
 * field on unbind, which may run only once.
 */
package com.allara.superc.feature.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class StoreListFragment_ViewBinding<T extends StoreListFragment> implements Unbinder {

    protected T target;

    @UiThread
    public StoreListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Fails at bind time if the view is missing or is not a RecyclerView.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.list = null;

        this.target = null;
    }

}
