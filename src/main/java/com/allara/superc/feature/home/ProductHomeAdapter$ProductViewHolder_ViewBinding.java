/*
 * Connects a ProductViewHolder's four annotated fields to views found in an item layout, and
 * clears them again. The constructor looks up each required view by id and type, and fails at once
 * if one is missing or of the wrong type. unbind nulls the fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.allara.superc.feature.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class ProductHomeAdapter$ProductViewHolder_ViewBinding<T extends ProductHomeAdapter.ProductViewHolder>
   implements Unbinder {
  /**
   * Set to null by unbind. That null is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public ProductHomeAdapter$ProductViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description names the field in the error message if cell_image is missing or is
    // not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.cell_image, "field 'imageView'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.cell_name, "field 'nameText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.cell_content, "field 'contentText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.cell_price, "field 'priceText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise run on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.nameText = null;
    target.contentText = null;
    target.priceText = null;

    this.target = null;
  }
}
