/*
 * Binds the fragment's fifteen views by id from the source view when the view is created, and
 * nulls each one on unbind. Every lookup is required, so a layout missing any of these ids fails
 * when bound. A second unbind throws IllegalStateException because the target has already been
 * cleared.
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

import com.metro.superc.R;

public class CouponDetailFragment_ViewBinding<T extends CouponDetailFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CouponDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Here R.id.label is bound as a TextView, while CouponDetailActivity binds the same id as
        // a FrameLayout in its own layout.
        target.labelText = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelText'", TextView.class);
        target.discountText = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discountText'", TextView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", TextView.class);
        target.contentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentText'", TextView.class);
        target.expireText = Utils.findRequiredViewAsType(source, R.id.expire, "field 'expireText'", TextView.class);
        target.pageText = Utils.findRequiredViewAsType(source, R.id.page, "field 'pageText'", TextView.class);
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionText'", TextView.class);
        target.clipButton = Utils.findRequiredViewAsType(source, R.id.clip, "field 'clipButton'", ImageButton.class);
        // Both image views are always bound; the fragment hides one of them depending on whether
        // it is paged.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.imageViewSmall = Utils.findRequiredViewAsType(source, R.id.image_small, "field 'imageViewSmall'", ImageView.class);
        target.barcodeImage = Utils.findRequiredViewAsType(source, R.id.barcode_image, "field 'barcodeImage'", ImageView.class);
        target.codeText = Utils.findRequiredViewAsType(source, R.id.barcode_code, "field 'codeText'", TextView.class);
        target.urlText = Utils.findRequiredViewAsType(source, R.id.url, "field 'urlText'", TextView.class);
        target.seeAll = Utils.findRequiredViewAsType(source, R.id.all, "field 'seeAll'", TextView.class);
        target.animation = Utils.findRequiredViewAsType(source, R.id.animation, "field 'animation'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field is cleared so the fragment no longer holds views after its view is destroyed.
        target.labelText = null;
        target.discountText = null;
        target.nameText = null;
        target.contentText = null;
        target.expireText = null;
        target.pageText = null;
        target.descriptionText = null;
        target.clipButton = null;
        target.imageView = null;
        target.imageViewSmall = null;
        target.barcodeImage = null;
        target.codeText = null;
        target.urlText = null;
        target.seeAll = null;
        target.animation = null;

        this.target = null;
    }
}
