/*
 * Connects BaseCouponViewHolder's eight view fields (image, texts, clip button and the clipped and
 * burned overlays) to views found by id under a given root, and nulls them all on unbind. Only the
 * two-argument constructor exists here, so the caller must supply the row's root view.
 */
package com.allara.superc.feature.coupon.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.metro.superc.R;

public class BaseCouponViewHolder_ViewBinding implements Unbinder {
  private BaseCouponViewHolder target;

  public BaseCouponViewHolder_ViewBinding(BaseCouponViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has another type. The
    // message names the field, which points at the mismatched layout.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
    target.discountText = Utils.findRequiredViewAsType(source, R.id.item_discount, "field 'discountText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'nameText'", TextView.class);
    target.expireText = Utils.findRequiredViewAsType(source, R.id.item_expire, "field 'expireText'", TextView.class);
    target.limitedText = Utils.findRequiredViewAsType(source, R.id.item_limited, "field 'limitedText'", TextView.class);
    target.clipButton = Utils.findRequiredViewAsType(source, R.id.item_clip, "field 'clipButton'", ImageView.class);
    target.clippedRoot = Utils.findRequiredViewAsType(source, R.id.clipped_root, "field 'clippedRoot'", ViewGroup.class);
    target.burnedRoot = Utils.findRequiredViewAsType(source, R.id.burned_root, "field 'burnedRoot'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BaseCouponViewHolder target = this.target;
    // Unbinding works only once, because target is cleared first and a later call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.discountText = null;
    target.nameText = null;
    target.expireText = null;
    target.limitedText = null;
    target.clipButton = null;
    target.clippedRoot = null;
    target.burnedRoot = null;
  }
}
