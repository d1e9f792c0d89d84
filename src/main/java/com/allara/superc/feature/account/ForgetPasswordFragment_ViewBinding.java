/*
 * Connects ForgetPasswordFragment's annotated fields to views in the inflated layout, routes
 * clicks on the button to submit, and undoes all of it in unbind. The constructor looks up each
 * view by id and fails if one is missing. unbind nulls the fields and the listener, and it can run
 * only once.
 */
package com.allara.superc.feature.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class ForgetPasswordFragment_ViewBinding<T extends ForgetPasswordFragment> implements Unbinder {
  protected T target;

  private View submitView;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEdit'", EditText.class);
    target.emailImage = Utils.findRequiredViewAsType(source, R.id.email_image, "field 'emailImage'", ImageView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    // A single lookup serves both the button field and the click handler. submitView keeps the
    // view so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'submit'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    submitView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap starts
    // one reset request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.emailEdit = null;
    target.emailImage = null;
    target.errorText = null;
    target.button = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
