/*
 * Binds BoardActivity's pager and tab layout from the window and hooks three views to its
 * handlers, with login and create_account both calling onLoginClick. unbind clears the fields and
 * the listeners and may be called only once.
 */
package com.allara.superc.feature.board;

import android.view.View;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class BoardActivity_ViewBinding implements Unbinder {
    private BoardActivity target;

    /**
     * These clickable views are kept so unbind can remove their listeners.
     */
    private View viewLogin;
    private View viewCreateAccount;
    private View viewSkipContainer;

    /**
     * Uses the decor view as root, so setContentView must have run first.
     */
    public BoardActivity_ViewBinding(BoardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BoardActivity_ViewBinding(final BoardActivity target, View source) {
        this.target = target;

        View view;
        // Lookups fail if an id is absent or the view has the wrong type; the quoted text names
        // the target for that message.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.login, "method 'onLoginClick'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
        // A second view bound to the same handler, matching the two ids in the activity's
        // @OnClick.
        view = Utils.findRequiredView(source, R.id.create_account, "method 'onLoginClick'");
        viewCreateAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.skip_container, "method 'onSkipClick'");
        viewSkipContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipClick();
            }
        });
    }

    @Override
    public void unbind() {
        BoardActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.tab = null;

        // Each listener is detached before its reference is dropped, so a later click no longer
        // reaches the activity.
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewCreateAccount.setOnClickListener(null);
        viewCreateAccount = null;
        viewSkipContainer.setOnClickListener(null);
        viewSkipContainer = null;
    }
}
