/*
 * A TextView drawn turned a quarter turn. The constructor picks the direction from gravity: bottom
 * vertical gravity gives bottom-up text and is replaced by top, while any other gravity reads
 * top-down. onMeasure and setFrame swap width and height, so the layout sees the rotated box, and
 * draw rotates the canvas to match.
 */
package com.allara.superc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class VerticalTextView extends TextView {
    final boolean topDown;

    public VerticalTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final int gravity = getGravity();
        // Only the vertical part is changed; the horizontal gravity bits are kept.
        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = false;
        } else
            topDown = true;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Measures with the specs swapped, then reports the result swapped back, e.g. text of 200
        // by 40 reports 40 wide and 200 high.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(final int l, int t, int r, int b) {
        // Keeps left and top but swaps the frame's extent, so getWidth and getHeight give the
        // unrotated text size.
        return super.setFrame(l, t, l + (b - t), t + (r - l));
    }

    // Rotates the text a quarter turn, clockwise when reading top-down
    @Override
    public void draw(final Canvas canvas) {
        if (topDown) {
            // Top-down shifts right by the text height, then turns clockwise.
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }
        // REPLACE sets the clip to the text-sized box in the rotated coordinates.
        canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
        super.draw(canvas);
    }
}
