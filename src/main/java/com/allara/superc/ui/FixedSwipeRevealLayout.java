/*
 * A SwipeRevealLayout subclass that replaces measuring and touch interception. onMeasure measures
 * every child twice: first under the parent's specs to find the largest sizes, then again with a
 * common size written into their layout params. It then sizes itself from those maxima, its
 * padding and the spec modes. onInterceptTouchEvent keeps the x position of each ACTION_DOWN in
 * the field x and holds back interception until a move leaves a 4dp band around it. At that point
 * it resets x to -1 and defers to the superclass.
 */
package com.allara.superc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

public class FixedSwipeRevealLayout extends SwipeRevealLayout {

    /**
     * -1 means no pending down position, so every move goes straight to the superclass.
     */
    private float x = -1;

    public FixedSwipeRevealLayout(Context context) {
        super(context);
    }

    public FixedSwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedSwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fewer than two children throws; any extra children are measured like the first two.
        if (getChildCount() < 2) {
            throw new RuntimeException("Layout must have two children");
        } else {
            // These are this layout's own params, checked below for MATCH_PARENT when the spec is
            // not exact.
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            int measureWidth = 0;
            int measureHeight = 0;
            int measureWidthWithParam = 0;
            int measureHeightWithParam = 0;
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            int childWidthSpec;
            // First pass: measure each child under the parent's specs. Wrap-content heights with a
            // left or right drag edge, and wrap-content widths with a top or bottom edge, feed
            // separate maxima.
            for (int i = 0; i < this.getChildCount(); ++i) {
                View child = this.getChildAt(i);
                ViewGroup.LayoutParams childParams = child.getLayoutParams();
                this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
                if (childParams.height == ViewGroup.LayoutParams.WRAP_CONTENT && (this.getDragEdge() == DRAG_EDGE_LEFT || this.getDragEdge() == DRAG_EDGE_RIGHT)) {
                    measureHeightWithParam = Math.max(child.getMeasuredHeight(), measureHeightWithParam);
                } else {
                    measureHeight = Math.max(child.getMeasuredHeight(), measureHeight);
                }

                if (childParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && (this.getDragEdge() == DRAG_EDGE_TOP || this.getDragEdge() == DRAG_EDGE_BOTTOM)) {
                    measureWidthWithParam = Math.max(child.getMeasuredWidth(), measureWidthWithParam);
                } else {
                    measureWidth = Math.max(child.getMeasuredWidth(), measureWidth);
                }
            }

            // With no child feeding the separate maximum, the plain maximum is used, e.g. drag
            // edge left with only fixed-height children.
            if (measureHeightWithParam == 0) {
                measureHeightWithParam = measureHeight;
            }

            if (measureWidthWithParam == 0) {
                measureWidthWithParam = measureWidth;
            }

            // Width keeps the parent's mode while height is forced EXACTLY, so the second pass
            // gives every child the common height.
            childWidthSpec = MeasureSpec.makeMeasureSpec(measureWidthWithParam, widthMode);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(measureHeightWithParam, MeasureSpec.EXACTLY);
            // The sizes equal the chosen maxima, e.g. maxima 300 and 120 give 300 wide and 120
            // high.
            int childHeightSize = MeasureSpec.getSize(childHeightSpec);
            int childWidthSize = MeasureSpec.getSize(childWidthSpec);

            // Second pass: non-wrap heights and match-parent widths are overwritten in the
            // children's own LayoutParams. For example, heights 120 and 80 both become 120.
            for (int i = 0; i < this.getChildCount(); ++i) {
                View child = this.getChildAt(i);
                ViewGroup.LayoutParams childParams = child.getLayoutParams();
                if (childParams != null) {
                    if (childParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // Because the params are changed in place, later measures see these pixel
                        // values instead of the original settings.
                        childParams.height = childHeightSize;
                    }

                    // Wrap-content and fixed widths keep their own value.
                    if (childParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                        childParams.width = childWidthSize;
                    }
                }

                this.measureChild(child, childWidthSpec, childHeightSpec);
            }

            // Padding is added to the maxima, e.g. padding 8 on each side and width 300 give 316.
            int desiredWidth = this.getPaddingLeft() + this.getPaddingRight() + measureWidthWithParam;
            int desiredHeight = this.getPaddingTop() + this.getPaddingBottom() + measureHeightWithParam;
            int measuredWidth = childWidthSize;
            // An exact width keeps the common width. AT_MOST caps the padded desired width at it.
            if (widthMode != MeasureSpec.EXACTLY) {
                if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // Without an exact spec, a MATCH_PARENT layout takes the common width without
                    // padding.
                    desiredWidth = childWidthSize;
                }

                if (widthMode == MeasureSpec.AT_MOST) {
                    // For example, AT_MOST with desired 316 and common width 300 gives 300;
                    // UNSPECIFIED uses 316.
                    measuredWidth = desiredWidth > childWidthSize ? childWidthSize : desiredWidth;
                } else {
                    measuredWidth = desiredWidth;
                }
            }

            int measuredHeight;
            if (heightMode == MeasureSpec.EXACTLY) {
                // An exact height takes the common child height, not the spec's own size.
                measuredHeight = childHeightSize;
            } else {
                if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    desiredHeight = childHeightSize;
                }

                // For example, desired 136 with common height 120 becomes 120 under AT_MOST.
                if (heightMode == MeasureSpec.AT_MOST && desiredHeight > childHeightSize) {
                    desiredHeight = childHeightSize;
                }
                measuredHeight = desiredHeight;
            }

            this.setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    // Lets the swipe start only after the finger has moved more than 4dp horizontally
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            x = e.getX();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // For example, with density 2 the band is 8 pixels: a down at 100 and a move to 105
            // returns false, while a move to 109 resets x and lets the superclass decide.
            if (x == -1 ||
                    e.getX() < x - 4 * getContext().getResources().getDisplayMetrics().density ||
                    e.getX() > x + 4 * getContext().getResources().getDisplayMetrics().density) {
                x = -1;
                return super.onInterceptTouchEvent(e);
            } else {
                // Not intercepting leaves the events with the children while the finger stays
                // inside the band.
                return false;
            }

        }
        // Downs and other actions still reach the superclass, so it sees the start of every
        // gesture.
        return super.onInterceptTouchEvent(e);
    }
}
