/*
 * Binds ProfileFragment's three view fields by id and routes clicks on the password row and the
 * button to changePassword and signOut. Both click views are kept in fields so unbind can remove
 * their listeners. unbind clears the fragment's fields, detaches the listeners and refuses to run
 * twice.
 */
package com.allara.superc.feature.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  protected T target;

  private View changePasswordView;

  private View signOutView;

  @UiThread
  public ProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.profileSection = Utils.findRequiredView(source, R.id.profile_section, "field 'profileSection'");
    // The password row is looked up only for its click handler, so the fragment has no field for
    // it.
    view = Utils.findRequiredView(source, R.id.password, "method 'changePassword'");
    changePasswordView = view;
    // The debouncing listener ignores a quick repeated click, so one tap opens one password
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'signOut'");
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.emailText = null;
    target.errorText = null;
    target.profileSection = null;

    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;

    this.target = null;
  }
}
