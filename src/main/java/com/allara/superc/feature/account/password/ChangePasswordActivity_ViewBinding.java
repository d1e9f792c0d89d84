/*
 * Wires ChangePasswordActivity's annotated fields to views in its layout and clears them again on
 * unbind; it attaches no click listeners.
 */
package com.allara.superc.feature.account.password;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no root given, the lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time rather than as a later null.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.eightCharsNew = Utils.findRequiredViewAsType(source, R.id.eight_chars_new, "field 'eightCharsNew'", TextView.class);
    target.oneLetterNew = Utils.findRequiredViewAsType(source, R.id.one_letter_new, "field 'oneLetterNew'", TextView.class);
    target.oneNumberNew = Utils.findRequiredViewAsType(source, R.id.one_number_new, "field 'oneNumberNew'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.eightCharsNew = null;
    target.oneLetterNew = null;
    target.oneNumberNew = null;
    target.errorText = null;
  }
}
