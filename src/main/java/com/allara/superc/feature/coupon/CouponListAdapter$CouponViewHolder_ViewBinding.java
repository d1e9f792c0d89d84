/*
 * Butter Knife binding for a coupon list row holder. The constructor finds each row view by id in
 * the inflated item view and stores it in the matching holder field. findRequiredViewAsType
 * throws, naming the field in its message, if an id is missing or has the wrong type. unbind
 * clears the fields and drops the target, so any later unbind call throws.
 */
package com.allara.superc.feature.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.superc.ui.VerticalTextView;
import com.metro.superc.R;

public class CouponListAdapter$CouponViewHolder_ViewBinding<T extends CouponListAdapter.CouponViewHolder> implements Unbinder {
    protected T target;

    @UiThread public CouponListAdapter$CouponViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used only in the exception message when the view cannot be
        // found or cast.
        target.labelText = Utils.findRequiredViewAsType(source, R.id.item_label, "field 'labelText'", VerticalTextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
        target.discountText = Utils.findRequiredViewAsType(source, R.id.item_discount, "field 'discountText'", TextView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'nameText'", TextView.class);
        target.expireText = Utils.findRequiredViewAsType(source, R.id.item_expire, "field 'expireText'", TextView.class);
        target.clipButton = Utils.findRequiredViewAsType(source, R.id.item_clip, "field 'clipButton'", ImageButton.class);
    }

    @CallSuper @Override public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, which makes the binding single-use: a second
        // call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.labelText = null;
        target.imageView = null;
        target.discountText = null;
        target.nameText = null;
        target.expireText = null;
        target.clipButton = null;

        this.target = null;
    }
}
