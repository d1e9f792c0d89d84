/*
 * Connects SignInActivity to its layout: it looks up each required view, stores it in the
 * activity's public fields and installs click listeners that call the activity's sign-in,
 * Facebook, skip, forgotten-password and sign-up handlers. The clickable views are kept so that
 * unbind can detach their listeners and null the activity's fields.
 */
package com.allara.superc.feature.account.signin;

import android.view.View;
import android.widget.Button;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.superc.ui.PasswordTitledText;
import com.allara.superc.ui.TitledInputText;
import com.metro.superc.R;

public class SignInActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private SignInActivity target;

    /**
     * Kept only so unbind can remove the listener each view was given.
     */
    private View viewSignInFacebook;
    private View viewButtonSignIn;
    private View viewButtonPass;
    private View viewForgetPassword;
    private View viewButtonSignUp;

    /**
     * Binds against the window's decor view, so the content layout must already be set.
     */
    public SignInActivity_ViewBinding(SignInActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails if the id is missing from source; the quoted text names the field or
     * method for that failure message.
     */
    public SignInActivity_ViewBinding(final SignInActivity target, View source) {
        this.target = target;

        View view;
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TitledInputText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", PasswordTitledText.class);
        target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
        // This view is both stored in a field and wired to a handler, so the description names
        // both.
        view = Utils.findRequiredView(source, R.id.sign_in_facebook, "field 'facebook' and method 'signInFacebook'");
        target.facebook = view;
        viewSignInFacebook = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, which guards against double submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signInFacebook();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_pass, "field 'buttonPass' and method 'pass'");
        // castView checks that the view is a TextView before assigning it, so a changed view type
        // in the layout fails here rather than later.
        target.buttonPass = Utils.castView(view, R.id.button_pass, "field 'buttonPass'", TextView.class);
        viewButtonPass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pass();
            }
        });
        target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
        target.totalAmountContainer = Utils.findRequiredView(source, R.id.total_amount_container, "field 'totalAmountContainer'");
        view = Utils.findRequiredView(source, R.id.button_sign_in, "field 'buttonSignIn' and method 'signIn'");
        target.buttonSignIn = Utils.castView(view, R.id.button_sign_in, "field 'buttonSignIn'", Button.class);
        viewButtonSignIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signIn();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // forget_password and button_sign_up get only a click handler and no field.
        view = Utils.findRequiredView(source, R.id.forget_password, "method 'forgetPassword'");
        viewForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forgetPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_sign_up, "method 'signUp'");
        viewButtonSignUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signUp();
            }
        });
    }

    @Override
    public void unbind() {
        SignInActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so it no longer holds the views after unbinding.
        target.email = null;
        target.password = null;
        target.errorText = null;
        target.facebook = null;
        target.buttonPass = null;
        target.totalAmount = null;
        target.totalAmountContainer = null;
        target.buttonSignIn = null;
        target.toolbar = null;

        // Each listener is removed, so a late click cannot call into the detached activity.
        viewSignInFacebook.setOnClickListener(null);
        viewSignInFacebook = null;
        viewButtonPass.setOnClickListener(null);
        viewButtonPass = null;
        viewButtonSignIn.setOnClickListener(null);
        viewButtonSignIn = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
        viewButtonSignUp.setOnClickListener(null);
        viewButtonSignUp = null;
    }
}
