/*
 * Connects SummaryActivity to its layout: fills the activity's view fields and wires the sign-in
 * and tutorial buttons to their click methods. The one-argument constructor searches the window's
 * decor view, so it must run after setContentView. unbind clears those fields and listeners, and
 * it may be called only once.
 */
package com.allara.superc.feature.coupon.summary;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class SummaryActivity_ViewBinding implements Unbinder {
  private SummaryActivity target;

  private View seeTutorialButtonView;

  private View signInView;

  public SummaryActivity_ViewBinding(SummaryActivity target) {
    // The decor view is the root of the whole window, so every id set by setContentView can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or, for the typed ones, has the wrong
    // class, so a layout change shows up at bind time rather than later.
    target.barcodeContainer = Utils.findRequiredView(source, R.id.barcode_code_container, "field 'barcodeContainer'");
    target.logInContainer = Utils.findRequiredView(source, R.id.login_container, "field 'logInContainer'");
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", FrameLayout.class);
    target.barcodeImage = Utils.findRequiredViewAsType(source, R.id.barcode_image, "field 'barcodeImage'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cardCode = Utils.findRequiredViewAsType(source, R.id.card_code, "field 'cardCode'", TextView.class);
    target.seeTutorialContainer = Utils.findRequiredView(source, R.id.see_tutorial, "field 'seeTutorialContainer'");
    view = Utils.findRequiredView(source, R.id.sign_in, "method 'onLogInClicked'");
    signInView = view;
    // The debouncing listener drops a second click that arrives before the first one's debounce
    // resets, so a quick double tap does not start sign-in twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.see_tutorial_button, "method 'onSeeTutorialClicked'");
    seeTutorialButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeeTutorialClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SummaryActivity target = this.target;
    // Clearing the target first makes a second unbind call fail instead of touching
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeContainer = null;
    target.logInContainer = null;
    target.bannerContainer = null;
    target.barcodeImage = null;
    target.toolbar = null;
    target.cardCode = null;
    target.seeTutorialContainer = null;

    // Removing the listeners frees the anonymous classes that hold the activity, so the views no
    // longer reference it.
    signInView.setOnClickListener(null);
    signInView = null;
    seeTutorialButtonView.setOnClickListener(null);
    seeTutorialButtonView = null;
  }
}
