/*
 * An image view that draws the swipe-indicator icon and switches its tint with stateSelected.
 * Every constructor runs init, which sets wrap-content layout params, the icon, and horizontal
 * padding of xsmall_space.
 */
package com.allara.superc.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.allara.viewutils.ViewUtils;
import com.metro.superc.R;

public class PaginationIndicator extends AppCompatImageView {

    public PaginationIndicator(Context context) {
        super(context);
        init();
    }

    public PaginationIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaginationIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setImageResource(R.drawable.ic_swipe_indicator);
        ViewUtils.setHorizontalPadding(this, getResources().getDimensionPixelSize(R.dimen.xsmall_space));
    }

    public void stateSelected(boolean state) {
        // Selected tints the icon blackTwo; unselected tints it whiteThree.
        setColorFilter(ContextCompat.getColor(getContext(), state ? R.color.blackTwo : R.color.whiteThree));
    }
}
