/*
 * Looks up the five views of one coupon row inside the row's root view and stores them on the
 * holder, then nulls them again on unbind so the holder drops its view references. Binding must
 * happen before any data is shown, and unbind may run only once.
 */
package com.allara.superc.feature.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class CouponHomeAdapter$CouponViewHolder_ViewBinding<T extends CouponHomeAdapter.CouponViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CouponHomeAdapter$CouponViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, and
    // its message quotes the description string.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'nameText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'contentText'", TextView.class);
    target.discountText = Utils.findRequiredViewAsType(source, R.id.item_discount, "field 'discountText'", TextView.class);
    target.clipButton = Utils.findRequiredViewAsType(source, R.id.item_clip, "field 'clipButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target at its end, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.nameText = null;
    target.contentText = null;
    target.discountText = null;
    target.clipButton = null;

    this.target = null;
  }
}
