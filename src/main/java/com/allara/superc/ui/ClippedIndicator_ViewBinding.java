/*
 * Connects ClippedIndicator's fields and handlers to its inflated views, in the form that
 * ButterKnife.bind looks up for the class. The constructor fills count and circle, and
 * Utils.findRequired calls fail if an id is missing. Taps on the container go to onClick through a
 * debouncing listener, and long presses go to onLongClick. unbind reverses all of this once.
 */
package com.allara.superc.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class ClippedIndicator_ViewBinding<T extends ClippedIndicator> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove both listeners from the same view.
     */
    private View containerView;

    @UiThread
    public ClippedIndicator_ViewBinding(final T target, View source) {
        this.target = target;

        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.circle = Utils.findRequiredView(source, R.id.circle, "field 'circle'");

        // The description names both handlers, so an error for a missing container points at them.
        View view = Utils.findRequiredView(source, R.id.container, "method 'onClick' and method 'onLongClick'");
        this.containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clicked) {
                return target.onLongClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks a released binding, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.count = null;
        target.circle = null;

        this.containerView.setOnClickListener(null);
        this.containerView.setOnLongClickListener(null);
        this.containerView = null;

        this.target = null;
    }
}
