/*
 * Binds PreferenceActivity's fields to layout views and attaches click handlers for the
 * notification switch and the finish button, both wrapped in DebouncingOnClickListener. The
 * clicked views are kept in fields so that unbind can detach their listeners as well as clear the
 * activity's references.
 */
package com.allara.superc.feature.account.preferences;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PreferenceActivity_ViewBinding implements Unbinder {
  private PreferenceActivity target;

  /**
   * Held only so unbind can remove the listeners; the finish button has no field on the activity.
   */
  private View notificationView;
  private View finishView;

  public PreferenceActivity_ViewBinding(PreferenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreferenceActivity_ViewBinding(final PreferenceActivity target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, com.metro.superc.R.id.text, "field 'text'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks the view's type
    // separately.
    view = Utils.findRequiredView(source, com.metro.superc.R.id.notification, "field 'notification' and method 'onNotificationSwitchChanged'");
    target.notification = Utils.castView(view, com.metro.superc.R.id.notification, "field 'notification'", SwitchCompat.class);
    notificationView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a rapid second tap does not call the handler again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationSwitchChanged();
      }
    });
    target.newsletter = Utils.findRequiredViewAsType(source, com.metro.superc.R.id.newsletter, "field 'newsletter'", SwitchCompat.class);
    target.eReceipt = Utils.findRequiredViewAsType(source, com.metro.superc.R.id.e_receipt, "field 'eReceipt'", SwitchCompat.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, com.metro.superc.R.id.error_text, "field 'errorTextView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.metro.superc.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Finish has only a handler and no field, hence the narrower lookup description.
    view = Utils.findRequiredView(source, com.metro.superc.R.id.finish, "method 'onFinishClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PreferenceActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.notification = null;
    target.newsletter = null;
    target.eReceipt = null;
    target.errorTextView = null;
    target.toolbar = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    notificationView.setOnClickListener(null);
    notificationView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
