/*
 * A compound view that shows the number of clipped coupons from AppConfig as a count badge with a
 * circle, and hides both at zero. Every constructor runs init, which inflates the layout, binds
 * the views through ButterKnife and reads the current count. Nothing here listens for changes, so
 * updateCount has to be called again to refresh the badge. A tap opens the clipped-coupon screen
 * for signed-in users and the connection screen otherwise. A long press shows the menu label as a
 * toast placed near the view.
 */
package com.allara.superc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.allara.superc.feature.account.ConnectionActivity;
import com.allara.superc.feature.coupon.ClippedCouponsActivity;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.session.AppPreferences;
import com.metro.superc.R;

public class ClippedIndicator extends FrameLayout {

    @BindView(R.id.count)
    TextView count;

    @BindView(R.id.circle)
    View circle;

    public ClippedIndicator(Context context) {
        super(context);
        init();
    }

    public ClippedIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClippedIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating into this view must come first, because bind looks up R.id.count, R.id.circle
        // and R.id.container among the inflated children.
        inflate(getContext(), R.layout.ui_clipped_indicator, this);
        ButterKnife.bind(this);
        updateCount();
    }

    /**
     * The text is set even when hidden; zero or a negative count hides both the number and the
     * circle.
     */
    public void setCount(int count) {
        this.count.setText(String.valueOf(count));
        this.count.setVisibility(count > 0 ? VISIBLE : GONE);
        this.circle.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void updateCount() {
        setCount(AppConfig.getClippedCoupons().size());
    }

    @OnClick(R.id.container)
    void onClick() {
        if (AppPreferences.getInstance(getContext()).isSignedIn()) {
            ClippedCouponsActivity.start(getContext());
        } else {
            ConnectionActivity.start(getContext());
        }
    }

    // Shows the menu label as a toast next to the indicator
    @SuppressLint("RtlHardcoded")
    @OnLongClick(R.id.container)
    boolean onLongClick() {
        final int[] xy = new int[2];
        final Rect rect = new Rect();
        getLocationOnScreen(xy);
        getWindowVisibleDisplayFrame(rect);
        final Context context = getContext();
        final int width = getWidth();
        final int height = getHeight();
        // The toast is placed relative to the view's centre on screen.
        final int screenX = xy[0] + width / 2;
        final int screenY = xy[1] + height / 2;
        int x = screenX;
        // In left-to-right layouts, x is turned into a distance from the right edge to match
        // Gravity.END, e.g. screen 1080 and centre 1000 give 80; in right-to-left layouts, END is
        // the left side and the raw x already fits.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            x = screenWidth - x;
        }
        final Toast cheatSheet = Toast.makeText(context, R.string.menu_coupon, Toast.LENGTH_SHORT);

        // When the centre lies within the visible frame's height, the toast sits just below the
        // view: its y offset is the view's bottom minus the frame top.
        if (screenY < rect.height()) {
            cheatSheet.setGravity(Gravity.TOP | Gravity.END, x, xy[1] + height - rect.top);
        } else {
            // Otherwise the toast is centred at the bottom and raised by the view's height.
            cheatSheet.setGravity(Gravity.CENTER | Gravity.BOTTOM, 0, height);
        }
        cheatSheet.show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
