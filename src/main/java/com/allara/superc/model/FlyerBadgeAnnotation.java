/*
 * Builds a badge for a tapped flyer area by reusing that area's rectangle and the product id read
 * from its JSON "id" key, with a drawable passed in directly or loaded from the badge vector
 * resource. Badges compare equal when their rectangles have the same four edges and their product
 * ids match.
 */
package com.allara.superc.model;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.allara.superc.utils.JsonAssetLoader;
import com.fenrolor.flyerkit.FlyerView;
import com.metro.superc.R;

public class FlyerBadgeAnnotation implements FlyerView.BadgeAnnotation {

    private Long productId;
    private RectF rectF;
    private Drawable drawable;

    public FlyerBadgeAnnotation(Context context, FlyerTapAnnotation tapAnnotation) {
        this(tapAnnotation, ContextCompat.getDrawable(context, R.drawable.vc_flyer_badge_annotation));
    }

    public FlyerBadgeAnnotation(@NonNull FlyerTapAnnotation tapAnnotation, Drawable drawable) {
        // With no JSON object every field stays null and getBadgeRect returns null; equals and
        // hashCode dereference rectF and productId, so they need a fully built badge.
        if (tapAnnotation.getObject() != null) {
            productId = JsonAssetLoader.getLong(tapAnnotation.getObject(), "id");
            rectF = tapAnnotation.getTapRect();
            this.drawable = drawable;
        }
    }

    @Override
    public RectF getBadgeRect() {
        return rectF;
    }

    @Override
    public Drawable getBadgeDrawable() {
        return drawable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlyerBadgeAnnotation that = (FlyerBadgeAnnotation) o;

        return that.rectF.top == rectF.top
                && that.rectF.bottom == rectF.bottom
                && that.rectF.right == rectF.right
                && that.rectF.left == rectF.left
                && that.productId.equals(productId);
    }

    @Override
    public int hashCode() {
        return rectF.hashCode();
    }
}
