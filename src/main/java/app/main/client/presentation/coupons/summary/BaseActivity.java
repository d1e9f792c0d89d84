package app.main.client.presentation.coupons.summary;

import android.support.v7.widget.Toolbar;

import com.metro.superc.R;

import app.core.common.service.session.UserSession;

/**
 * Base of the coupon summary screen (SummaryActivity): the app's base activity with the screen's
 * own toolbar as action bar, shown again once GET me gives the card's client code.
 */
public abstract class BaseActivity extends com.allara.superc.base.activity.BaseActivity {

    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserSession.load(this);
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
