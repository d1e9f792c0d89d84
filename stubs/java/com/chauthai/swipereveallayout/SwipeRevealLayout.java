/*
 * Stand-in for com.chauthai.swipereveallayout.SwipeRevealLayout (the swipe-reveal-layout library),
 * which no registry here serves. A small working replacement with the members the app calls: the
 * last child (the main view) slides away from the drag edge by a drag or by open/close and reveals
 * the first child (the secondary view, e.g. a delete button) behind it; a locked layout does not
 * drag. Drag states are reported to one listener (com.chauthai.swipereveallayout.SwipeStateManager).
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeRevealLayout extends ViewGroup {
    public static final int DRAG_EDGE_LEFT = 1;
    public static final int DRAG_EDGE_RIGHT = 2;
    public static final int DRAG_EDGE_TOP = 4;
    public static final int DRAG_EDGE_BOTTOM = 8;

    public static final int STATE_CLOSE = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_OPENING = 3;
    public static final int STATE_DRAGGING = 4;

    public interface DragStateChangeListener {
        void onDragStateChanged(int state);
    }

    private final ViewDragHelper dragHelper;
    private int dragEdge = DRAG_EDGE_RIGHT;
    private int state = STATE_CLOSE;
    private boolean lockDrag;
    private DragStateChangeListener dragStateChangeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes only reach ViewGroup: the library reads the dragEdge attribute (left when
     * unset) and others from XML, but this stub applies none of them, so every layout here drags
     * from the right edge.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public int getDragEdge() {
        return dragEdge;
    }

    public boolean isOpened() {
        return state == STATE_OPEN;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public void setDragStateChangeListener(DragStateChangeListener listener) {
        dragStateChangeListener = listener;
    }

    /** True while the children have not been placed yet, so a state set now needs a layout pass. */
    public boolean shouldRequestLayout() {
        return !ViewCompat.isLaidOut(this);
    }

    /** Stops a running slide and puts the main view where the current state says. */
    public void abort() {
        dragHelper.abort();
        if (state == STATE_OPENING || state == STATE_DRAGGING) {
            setState(STATE_OPEN);
        } else if (state == STATE_CLOSING) {
            setState(STATE_CLOSE);
        }
        requestLayout();
    }

    public void open(boolean animation) {
        slideTo(true, animation);
    }

    public void close(boolean animation) {
        slideTo(false, animation);
    }

    private void slideTo(boolean open, boolean animation) {
        View main = getMainView();
        if (animation && main != null && ViewCompat.isLaidOut(this)) {
            setState(open ? STATE_OPENING : STATE_CLOSING);
            int offset = open ? openOffset() : 0;
            boolean horizontal = isHorizontal();
            if (dragHelper.smoothSlideViewTo(main, getPaddingLeft() + (horizontal ? offset : 0), getPaddingTop() + (horizontal ? 0 : offset))) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                setState(open ? STATE_OPEN : STATE_CLOSE);
            }
        } else {
            dragHelper.abort();
            setState(open ? STATE_OPEN : STATE_CLOSE);
            requestLayout();
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (dragStateChangeListener != null) {
                dragStateChangeListener.onDragStateChanged(newState);
            }
        }
    }

    private View getMainView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private boolean isHorizontal() {
        return dragEdge == DRAG_EDGE_LEFT || dragEdge == DRAG_EDGE_RIGHT;
    }

    /** How far the main view moves to open: the secondary view's size, away from the drag edge. */
    private int openOffset() {
        View secondary = getChildAt(0);
        switch (dragEdge) {
            case DRAG_EDGE_LEFT:
                return secondary.getWidth();
            case DRAG_EDGE_TOP:
                return secondary.getHeight();
            case DRAG_EDGE_BOTTOM:
                return -secondary.getHeight();
            default:
                return -secondary.getWidth();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            int left = dragEdge == DRAG_EDGE_RIGHT ? width - getPaddingRight() - child.getMeasuredWidth() : getPaddingLeft();
            int top = dragEdge == DRAG_EDGE_BOTTOM ? height - getPaddingBottom() - child.getMeasuredHeight() : getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        View main = getMainView();
        if (main == null) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            left = main.getLeft();
            top = main.getTop();
        } else if (state == STATE_OPEN || state == STATE_OPENING) {
            left += isHorizontal() ? openOffset() : 0;
            top += isHorizontal() ? 0 : openOffset();
        }
        main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !lockDrag && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !lockDrag && child == getMainView();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return isHorizontal() ? Math.abs(openOffset()) : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return isHorizontal() ? 0 : Math.abs(openOffset());
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return isHorizontal() ? clamp(left - getPaddingLeft()) + getPaddingLeft() : child.getLeft();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return isHorizontal() ? child.getTop() : clamp(top - getPaddingTop()) + getPaddingTop();
        }

        private int clamp(int offset) {
            int open = openOffset();
            return Math.max(Math.min(0, open), Math.min(Math.max(0, open), offset));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // The release velocities xvel and yvel are ignored in this stub, so only the half-way
            // rule below decides; the library also opens or closes the layout on a fast enough
            // fling.
            int offset = isHorizontal() ? releasedChild.getLeft() - getPaddingLeft() : releasedChild.getTop() - getPaddingTop();
            // Past half way the layout opens, otherwise it closes.
            boolean open = Math.abs(offset) * 2 > Math.abs(openOffset());
            int target = open ? openOffset() : 0;
            setState(open ? STATE_OPENING : STATE_CLOSING);
            dragHelper.settleCapturedViewAt(getPaddingLeft() + (isHorizontal() ? target : 0), getPaddingTop() + (isHorizontal() ? 0 : target));
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setState(STATE_DRAGGING);
            } else if (dragState == ViewDragHelper.STATE_IDLE) {
                View main = getMainView();
                int offset = isHorizontal() ? main.getLeft() - getPaddingLeft() : main.getTop() - getPaddingTop();
                setState(offset != 0 && offset == openOffset() ? STATE_OPEN : STATE_CLOSE);
            }
        }
    }
}
