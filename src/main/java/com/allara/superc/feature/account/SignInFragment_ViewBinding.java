/*
 * Connects SignInFragment's six view fields to the layout by id and wires four click targets: the
 * Facebook button, sign-in, forgotten password and sign-up. Each lookup fails at once if its id is
 * absent. The click views are kept in fields so unbind can detach their listeners. unbind then
 * nulls the fragment's fields and the target, and a repeated call throws.
 */
package com.allara.superc.feature.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class SignInFragment_ViewBinding<T extends SignInFragment> implements Unbinder {
  protected T target;

  private View facebookView;

  private View signInView;

  private View forgetPasswordView;

  private View signUpView;

  @UiThread
  public SignInFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEdit'", EditText.class);
    target.emailImage = Utils.findRequiredViewAsType(source, R.id.email_image, "field 'emailImage'", ImageView.class);
    // The password field is bound here, but the fragment attaches its focus listener itself in
    // onResume.
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEdit'", EditText.class);
    target.passwordImage = Utils.findRequiredViewAsType(source, R.id.password_image, "field 'passwordImage'", ImageView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    // The Facebook view is both a field and a click target, so one lookup fills both
    // target.facebook and facebookView.
    view = Utils.findRequiredView(source, R.id.sign_in_facebook, "field 'facebook' and method 'signInFacebook'");
    target.facebook = view;
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signInFacebook();
      }
    });
    // The sign-in button has no field, only a click handler, so signInView is the only reference
    // to it.
    view = Utils.findRequiredView(source, R.id.button_sign_in, "method 'signIn'");
    signInView = view;
    // Debouncing drops a quick second tap, so one press sends one sign-in request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'forgetPassword'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sign_up, "method 'signUp'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this check makes a second call throw before it
    // reaches the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.emailEdit = null;
    target.emailImage = null;
    target.passwordEdit = null;
    target.passwordImage = null;
    target.errorText = null;
    target.facebook = null;

    // Removing the listeners means the views stop holding references back to the fragment after
    // unbind.
    facebookView.setOnClickListener(null);
    facebookView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;

    this.target = null;
  }
}
