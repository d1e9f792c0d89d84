package app.main.client.presentation.coupons.summary;

import android.support.v7.widget.Toolbar;

import com.metro.superc.R;

/**
 * Base of the coupon summary screen (SummaryActivity): the app's base activity with the screen's
 * own toolbar as action bar.
 */
public abstract class BaseActivity extends com.allara.superc.base.activity.BaseActivity {

    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected String formatText(String format, Object value) {
        return String.format(format, value);
    }

    /**
     * The font of the screen's title.
     */
    public int getFontResource() {
        return R.string.font_regular;
    }
}
