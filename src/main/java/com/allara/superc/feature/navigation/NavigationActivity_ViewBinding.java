/*
 * Wires NavigationActivity's annotated fields and click handler to views in its layout, and undoes
 * that on unbind. The constructor finds the label, its text, the toolbar and the logo. For each of
 * the five menu ids it keeps the view and sets a debouncing click listener that forwards to
 * onMenuClick. It then builds menuViews from the same five ids, in the order home, flyer, coupon,
 * plus, grocery, which is the index order ButterKnife.apply passes to menuAction. unbind nulls the
 * activity's fields, removes the five listeners so the views stop holding the activity, and drops
 * the target; a second call throws IllegalStateException.
 */
package com.allara.superc.feature.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class NavigationActivity_ViewBinding<T extends NavigationActivity> implements Unbinder {
  protected T target;

  /**
   * Each menu view field is kept only so unbind can remove its click listener.
   */
  private View menuHome;

  private View menuFlyer;

  private View menuCoupon;

  private View menuPlus;

  private View menuGrocery;

  @UiThread
  public NavigationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelLayout'", FrameLayout.class);
    target.labelText = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'labelText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.logo = Utils.findRequiredView(source, R.id.logo, "field 'logo'");
    // Each lookup fails at once if the id is missing, naming onMenuClick in the message.
    view = Utils.findRequiredView(source, R.id.navigation_home, "method 'onMenuClick'");
    menuHome = view;
    // The debouncing listener drops a further click until the main thread has run its posted
    // reset, so a quick double tap calls onMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_flyer, "method 'onMenuClick'");
    menuFlyer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_coupon, "method 'onMenuClick'");
    menuCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_plus, "method 'onMenuClick'");
    menuPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_grocery, "method 'onMenuClick'");
    menuGrocery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    // Looked up again by the same ids, so each list entry is the same view that got a click
    // listener above.
    target.menuViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.navigation_home, "field 'menuViews'"), 
        Utils.findRequiredView(source, R.id.navigation_flyer, "field 'menuViews'"), 
        Utils.findRequiredView(source, R.id.navigation_coupon, "field 'menuViews'"), 
        Utils.findRequiredView(source, R.id.navigation_plus, "field 'menuViews'"), 
        Utils.findRequiredView(source, R.id.navigation_grocery, "field 'menuViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.labelLayout = null;
    target.labelText = null;
    target.toolbar = null;
    target.logo = null;
    target.menuViews = null;

    // Listeners are removed before the references are dropped, since each anonymous listener
    // refers to the target activity.
    menuHome.setOnClickListener(null);
    menuHome = null;
    menuFlyer.setOnClickListener(null);
    menuFlyer = null;
    menuCoupon.setOnClickListener(null);
    menuCoupon = null;
    menuPlus.setOnClickListener(null);
    menuPlus = null;
    menuGrocery.setOnClickListener(null);
    menuGrocery = null;

    this.target = null;
  }
}
