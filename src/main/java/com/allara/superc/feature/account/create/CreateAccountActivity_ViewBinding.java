/*
 * Butter Knife binder for CreateAccountActivity. It looks up every annotated view, assigns it to
 * the activity's public fields, and wires the sign-up button, agreement checkbox and skip button
 * to the activity's handlers. The five inputs are gathered into one array in declaration order.
 * The views that carry listeners are kept so unbind can detach those listeners after nulling the
 * fields. unbind may run only once.
 */
package com.allara.superc.feature.account.create;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.superc.ui.TitledInputText;
import com.metro.superc.R;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  private CreateAccountActivity target;

  /**
   * These fields exist only so unbind can remove the listeners set in the constructor.
   */
  private View signUpView;
  private View agreementBoxView;
  private View skipButtonView;

  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler, and the description names both
    // in any missing-view error.
    view = Utils.findRequiredView(source, R.id.button, "field 'signUpButton' and method 'signUp'");
    target.signUpButton = Utils.castView(view, R.id.button, "field 'signUpButton'", Button.class);
    signUpView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call signUp twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.signUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_box, "field 'agreementBox' and method 'onCheckChanged'");
    target.agreementBox = Utils.castView(view, R.id.agreement_box, "field 'agreementBox'", CheckBox.class);
    agreementBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onCheckChanged(button, isChecked);
        }
      });
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'agreementText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.eightChars = Utils.findRequiredViewAsType(source, R.id.eight_chars, "field 'eightChars'", TextView.class);
    target.oneLetter = Utils.findRequiredViewAsType(source, R.id.one_letter, "field 'oneLetter'", TextView.class);
    target.oneNumber = Utils.findRequiredViewAsType(source, R.id.one_number, "field 'oneNumber'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The skip button has no field on the activity and is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onClickSkip'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSkip();
      }
    });
    // The array order matches the @BindViews list, which is the order updateSignUpButton checks
    // the inputs in.
    target.inputs = Utils.arrayOf(new TitledInputText[]{Utils.findRequiredViewAsType(source, R.id.email, "field 'inputs'", TitledInputText.class), Utils.findRequiredViewAsType(source, R.id.last_name, "field 'inputs'", TitledInputText.class), Utils.findRequiredViewAsType(source, R.id.first_name, "field 'inputs'", TitledInputText.class), Utils.findRequiredViewAsType(source, R.id.postal_code, "field 'inputs'", TitledInputText.class), Utils.findRequiredViewAsType(source, R.id.password, "field 'inputs'", TitledInputText.class)});
  }

  @Override
  public void unbind() {
    CreateAccountActivity target = this.target;
    // Clearing target first makes any second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signUpButton = null;
    target.agreementBox = null;
    target.agreementText = null;
    target.errorText = null;
    target.text = null;
    target.eightChars = null;
    target.oneLetter = null;
    target.oneNumber = null;
    target.toolbar = null;
    target.inputs = null;

    // Detaching the listeners stops the views from reaching the activity through the anonymous
    // handlers after unbind.
    signUpView.setOnClickListener(null);
    signUpView = null;
    ((CompoundButton) agreementBoxView).setOnCheckedChangeListener(null);
    agreementBoxView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
