/*
 * Connects HomeFragment's fields to the views of its layout and routes the pager's page selections
 * and clicks on the connection, coupons and flyer buttons to the fragment's methods. The binder
 * keeps its own references to the views it gave listeners, so unbind can detach those listeners
 * after nulling the fragment's fields. It must be built after the layout exists and unbound only
 * once; a second unbind throws.
 */
package com.allara.superc.feature.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listeners set on these views.
   */
  private View viewPagerView;

  private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

  private View connectionButtonView;

  private View couponsButtonView;

  private View flyerButtonView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has an unexpected type.
    // The message quotes the description string, so a layout change fails at bind time rather than
    // later.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.couponError = Utils.findRequiredViewAsType(source, R.id.coupon_error, "field 'couponError'", LinearLayout.class);
    target.couponEmpty = Utils.findRequiredViewAsType(source, R.id.coupon_empty, "field 'couponEmpty'", LinearLayout.class);
    target.connectionLayout = Utils.findRequiredViewAsType(source, R.id.layout_connection, "field 'connectionLayout'", LinearLayout.class);
    View connectionButtonView = Utils.findRequiredView(source, R.id.button_connection, "field 'buttonConnection' and method 'connect'");
    target.buttonConnection = connectionButtonView;
    this.connectionButtonView = connectionButtonView;
    // DebouncingOnClickListener ignores further clicks until its own re-enable runs on the main
    // thread, so a quick double tap calls connect once.
    connectionButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connect();
      }
    });
    target.weekText = Utils.findRequiredViewAsType(source, R.id.week_text, "field 'weekText'", TextView.class);
    target.recyclerFlyer = Utils.findRequiredViewAsType(source, R.id.recycler_flyer, "field 'recyclerFlyer'", RecyclerView.class);
    target.flyerError = Utils.findRequiredViewAsType(source, R.id.flyer_error, "field 'flyerError'", LinearLayout.class);
    target.flyerEmpty = Utils.findRequiredViewAsType(source, R.id.flyer_empty, "field 'flyerEmpty'", LinearLayout.class);
    target.recyclerCoupons = Utils.findRequiredViewAsType(source, R.id.recycler_coupons, "field 'recyclerCoupons'", RecyclerView.class);
    // The view is found untyped first so one lookup serves both the field and the click listener;
    // castView then checks that it is a TextView.
    View couponsButtonView = Utils.findRequiredView(source, R.id.button_coupons, "field 'buttonCoupons' and method 'openCoupons'");
    target.buttonCoupons = Utils.castView(couponsButtonView, R.id.button_coupons, "field 'buttonCoupons'", TextView.class);
    this.couponsButtonView = couponsButtonView;
    couponsButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCoupons();
      }
    });
    // Only page selections reach the fragment; the scroll and scroll-state callbacks are left
    // empty.
    View viewPagerView = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(viewPagerView, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    this.viewPagerView = viewPagerView;
    this.viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int p0) {
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }
    };
    ((ViewPager) viewPagerView).addOnPageChangeListener(this.viewPagerPageChangeListener);
    target.indicatorsContainer = Utils.findRequiredViewAsType(source, R.id.indicators_container, "field 'indicatorsContainer'", LinearLayout.class);
    target.bannerContainer = Utils.findRequiredView(source, R.id.banner_container, "field 'bannerContainer'");
    // The flyer button backs only a method, so no fragment field is set for it.
    View flyerButtonView = Utils.findRequiredView(source, R.id.button_flyer, "method 'openFlyer'");
    this.flyerButtonView = flyerButtonView;
    flyerButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFlyer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target at its end, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nestedScrollView = null;
    target.couponError = null;
    target.couponEmpty = null;
    target.connectionLayout = null;
    target.buttonConnection = null;
    target.weekText = null;
    target.recyclerFlyer = null;
    target.flyerError = null;
    target.flyerEmpty = null;
    target.recyclerCoupons = null;
    target.buttonCoupons = null;
    target.viewPager = null;
    target.indicatorsContainer = null;
    target.bannerContainer = null;

    // Listeners are removed through the binder's own references, because the fragment's fields
    // were just nulled and the flyer button has no field at all.
    connectionButtonView.setOnClickListener(null);
    connectionButtonView = null;
    couponsButtonView.setOnClickListener(null);
    couponsButtonView = null;
    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerPageChangeListener);
    viewPagerPageChangeListener = null;
    viewPagerView = null;
    flyerButtonView.setOnClickListener(null);
    flyerButtonView = null;

    this.target = null;
  }
}
