/*
 * Image view that tints its drawable from a color state list, read from the tintList attribute or
 * set in code, and picks the color matching the current drawable state.
 */
package com.allara.viewutils.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.annotation.AttrRes;
import android.support.annotation.StyleRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.metro.superc.R;

public class TintableImageView extends AppCompatImageView {

    private ColorStateList tintList;

    public TintableImageView(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }


    /**
     * Reads tintList only when attributes are supplied, so the one-argument constructor leaves it
     * null; defStyleRes is always 0 from these constructors.
     */
    protected void initAttributes(Context context, AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyleAttr, defStyleRes);

            tintList = a.getColorStateList(R.styleable.TintableImageView_tintList);
            a.recycle();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Only stateful lists are re-resolved here, picking the color for the new state, such as
        // pressed.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

    public void setColorFilter(ColorStateList list) {
        tintList = list;
        applyTint();
    }

    public ColorStateList getColorStateListFilter() {
        return tintList;
    }

    protected void applyTint() {
        // Calls the inherited int overload; the color for the current state, or 0 if none matches,
        // replaces the drawable's colors while SRC_IN keeps its alpha. Requires a non-null
        // tintList.
        setColorFilter(tintList.getColorForState(getDrawableState(), 0), PorterDuff.Mode.SRC_IN);
    }
}
