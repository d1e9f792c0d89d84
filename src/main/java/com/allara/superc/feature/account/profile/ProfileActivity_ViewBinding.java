/*
 * Binds ProfileActivity's views, including the three profile inputs as one array, and attaches
 * debounced click handlers for the password row and the logout button. unbind clears every field
 * it set on the activity and detaches both listeners; calling it twice throws.
 */
package com.allara.superc.feature.account.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.superc.ui.PasswordTitledText;
import com.allara.superc.ui.TitledInputText;
import com.metro.superc.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View passwordView;
  private View logoutView;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorView'", TextView.class);
    View view;
    // The password row is both a field and a click target, so it is found once and then cast to
    // PasswordTitledText.
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordText' and method 'onPasswordClicked'");
    target.passwordText = Utils.castView(view, R.id.password, "field 'passwordText'", PasswordTitledText.class);
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The logout button has only a handler, so it gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.logout_button, "method 'signOut'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signOut();
      }
    });
    // The array follows the first name, last name, postal code order of the activity's id list,
    // and each lookup throws if its view is missing.
    target.userInformation = Utils.arrayOf(new TitledInputText[] {
        Utils.findRequiredViewAsType(source, R.id.first_name, "field 'userInformation'", TitledInputText.class), 
        Utils.findRequiredViewAsType(source, R.id.last_name, "field 'userInformation'", TitledInputText.class), 
        Utils.findRequiredViewAsType(source, R.id.postal_code, "field 'userInformation'", TitledInputText.class)});
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;
    target.passwordText = null;
    target.toolbar = null;
    target.userInformation = null;

    // Detaching the listeners drops their references to the activity.
    passwordView.setOnClickListener(null);
    passwordView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
