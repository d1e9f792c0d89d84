/*
 * Reserves space in getItemOffsets and paints the divider in onDrawOver, so both methods must
 * agree. The gap sits on the leading side of each item (top in vertical lists, left in horizontal
 * ones) and, when enabled, on the trailing side of the last item. Orientation is read from the
 * layout manager on every call. With a null divider, both methods fall back to the superclass
 * behaviour.
 */
package com.allara.viewutils.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider drawable between the items of a RecyclerView that uses a
 * LinearLayoutManager, optionally before the first and after the last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private boolean showFirstDivider = false;
    private boolean showLastDivider = false;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        this(divider);

        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Precedence makes this divider == null || (!showFirstDivider && position < 1), so
        // position 0 gets no leading gap, and neither does a view at NO_POSITION (-1).
        if (divider ==null || !showFirstDivider && parent.getChildAdapterPosition(view) < 1) {
            return;
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();

            if (showLastDivider) {
                // Only the last adapter item also gets a trailing gap; with an intrinsic height of
                // 2 and 5 items, item 4 gets top 2 and bottom 2.
                if (parent.getChildAdapterPosition(view) >= parent.getAdapter().getItemCount() - 1)
                    outRect.bottom = divider.getIntrinsicHeight();
            }
        } else {
            outRect.left = divider.getIntrinsicWidth();

            if (showLastDivider) {
                if (parent.getChildAdapterPosition(view) >= parent.getAdapter().getItemCount() - 1)
                    outRect.right = divider.getIntrinsicWidth();
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        // Initialization needed to avoid compiler error
        int left = 0, right = 0, top = 0, bottom = 0, size;
        int orientation = getOrientation(parent);
        int childCount = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            size = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else { // horizontal
            size = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // Walks the visible child views, not adapter positions, and skips index 0 unless
        // showFirstDivider is set.
        for (int i = showFirstDivider ? 0 : 1; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // Places the divider just outside the child's top margin; for top 100, topMargin 4
                // and size 2, the bounds run from 94 to 96.
                top = child.getTop() - layoutParams.topMargin - size;
                bottom = top + size;
            } else { //horizontal
                left = child.getLeft() - layoutParams.leftMargin - size;
                right = left + size;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        // The trailing divider follows the last visible child, found with getChildAt(childCount -
        // 1).
        if (showLastDivider && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                top = child.getBottom() + layoutParams.bottomMargin;
                bottom = top + size;
            } else { //horizontal
                left = child.getRight() + layoutParams.rightMargin;
                right = left + size;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        } else {
            // Both the offset path and the drawing path call this, so any other layout manager
            // fails on first layout.
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
