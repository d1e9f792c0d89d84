/*
 * Connects GroceryListTutorialActivity's annotated fields and click method to its views. The
 * constructor looks up the pager and the close button in the source view and routes clicks to
 * closeTutorial, and unbind undoes all of it. Each binding serves one target, and unbind may run
 * only once.
 */
package com.allara.superc.feature.grocery_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class GroceryListTutorialActivity_ViewBinding<T extends GroceryListTutorialActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    protected T target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View closeView;

    @UiThread
    public GroceryListTutorialActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing view throws at once, with a message naming the field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.tutorialClose, "field 'tutorialClose' and method 'closeTutorial'");
        target.tutorialClose = Utils.castView(view, R.id.tutorialClose, "field 'tutorialClose'", TextView.class);
        closeView = view;
        // The debouncing listener suppresses a burst of rapid clicks, so closeTutorial runs once
        // for them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeTutorial();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.tutorialClose = null;

        // Removing the listener ends the view's reference to the target through the click
        // callback.
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
