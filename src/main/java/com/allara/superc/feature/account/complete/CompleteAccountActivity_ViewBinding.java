/*
 * Butter Knife binder for CompleteAccountActivity. It finds the sign-up button, agreement, error
 * and title texts, and the toolbar in the given view, then assigns them to the activity's public
 * fields. unbind nulls those fields again. No listeners are attached.
 */
package com.allara.superc.feature.account.complete;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.metro.superc.R;

public class CompleteAccountActivity_ViewBinding implements Unbinder {
  private CompleteAccountActivity target;

  public CompleteAccountActivity_ViewBinding(CompleteAccountActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CompleteAccountActivity_ViewBinding(CompleteAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, naming the field
    // in the message.
    target.signUpButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'signUpButton'", Button.class);
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'agreementText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CompleteAccountActivity target = this.target;
    // Clearing target first makes any second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signUpButton = null;
    target.agreementText = null;
    target.errorText = null;
    target.text = null;
    target.toolbar = null;
  }
}
