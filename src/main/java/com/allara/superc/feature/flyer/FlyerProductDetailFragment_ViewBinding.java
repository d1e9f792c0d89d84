/*
 * Connects FlyerProductDetailFragment's view fields and its click handler to an inflated layout,
 * then releases them. The constructor looks up each id, stores the views in the fragment's fields
 * and sends the toggle button's clicks to toggleProductState. unbind nulls those fields and
 * removes the listener, which is why the fragment checks views for null before binding.
 */
package com.allara.superc.feature.flyer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class FlyerProductDetailFragment_ViewBinding<T extends FlyerProductDetailFragment> implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View toggleProductStateView;

  @UiThread
  public FlyerProductDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing any of these ids fails here rather than leaving
    // a null field.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", TextView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.description, "field 'descText'", TextView.class);
    target.story = Utils.findRequiredViewAsType(source, R.id.story, "field 'story'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceText'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.disclaimer = Utils.findRequiredViewAsType(source, R.id.disclaimer, "field 'disclaimer'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeText'", TextView.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.product_detail_view, "field 'detailView'", ScrollView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", LinearLayout.class);
    // The toggle button is looked up once and serves both as the button field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.toggle_product_state, "field 'button' and method 'toggleProductState'");
    target.button = Utils.castView(view, R.id.toggle_product_state, "field 'button'", Button.class);
    toggleProductStateView = view;
    // The debouncing listener ignores a click that follows another too quickly, so one tap cannot
    // toggle the product twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleProductState();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first call nulls target at its end, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameText = null;
    target.descText = null;
    target.story = null;
    target.priceText = null;
    target.imageView = null;
    target.disclaimer = null;
    target.timeText = null;
    target.detailView = null;
    target.errorView = null;
    target.button = null;

    // Removing the listener stops a late click from reaching a fragment whose view fields are
    // already null.
    toggleProductStateView.setOnClickListener(null);
    toggleProductStateView = null;

    this.target = null;
  }
}
