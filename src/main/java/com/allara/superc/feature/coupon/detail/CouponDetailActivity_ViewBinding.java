/*
 * Connects CouponDetailActivity's four view fields (clip icon, coupon image, expiry text and
 * toolbar) to views found by id, and nulls them on unbind. The one-argument constructor searches
 * the window's decor view, and the other searches a given root.
 */
package com.allara.superc.feature.coupon.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.metro.superc.R;

public class CouponDetailActivity_ViewBinding implements Unbinder {
  private CouponDetailActivity target;

  public CouponDetailActivity_ViewBinding(CouponDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponDetailActivity_ViewBinding(CouponDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type,
    // such as a toolbar that is not the support Toolbar.
    target.itemClip = Utils.findRequiredViewAsType(source, R.id.item_clip, "field 'itemClip'", ImageView.class);
    target.couponImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'couponImage'", ImageView.class);
    target.itemExpire = Utils.findRequiredViewAsType(source, R.id.item_expire, "field 'itemExpire'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CouponDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemClip = null;
    target.couponImage = null;
    target.itemExpire = null;
    target.toolbar = null;
  }
}
