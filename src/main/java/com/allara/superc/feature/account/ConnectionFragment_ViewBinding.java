/*
 * Butter Knife binding for ConnectionFragment. The constructor looks up the Facebook button and
 * icon, stores them in the fragment, and wires three buttons to signInFacebook, signIn and signUp
 * through debouncing click listeners. Each clicked view is kept in its own field so unbind can
 * detach the listeners and clear the fragment's references; calling unbind twice throws.
 */
package com.allara.superc.feature.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class ConnectionFragment_ViewBinding<T extends ConnectionFragment> implements Unbinder {
    protected T target;

    private View signInFacebookView;
    private View signInView;
    private View signUpView;

    @UiThread
    public ConnectionFragment_ViewBinding(final T fragment, View source) {
        this.target = fragment;

        View facebookButton;
        facebookButton = Utils.findRequiredView(source, R.id.sign_in_facebook, "field 'facebook' and method 'signInFacebook'");
        fragment.facebook = facebookButton;
        signInFacebookView = facebookButton;
        facebookButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.signInFacebook();
            }
        });

        // The icon is only stored and gets no listener, since the fragment only changes its
        // opacity.
        fragment.iconFacebook = Utils.findRequiredView(source, R.id.icon_facebook, "field 'iconFacebook'");

        View signInButton;
        // The sign-in and sign-up buttons have no field on the fragment; each view is kept here
        // only so its listener can be removed later.
        signInButton = Utils.findRequiredView(source, R.id.button_sign_in, "method 'signIn'");
        signInView = signInButton;
        signInButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.signIn();
            }
        });

        View signUpButton;
        signUpButton = Utils.findRequiredView(source, R.id.button_sign_up, "method 'signUp'");
        signUpView = signUpButton;
        signUpButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.signUp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.facebook = null;
        target.iconFacebook = null;

        signInFacebookView.setOnClickListener(null);
        signInFacebookView = null;

        signInView.setOnClickListener(null);
        signInView = null;

        signUpView.setOnClickListener(null);
        signUpView = null;

        this.target = null;
    }
}
