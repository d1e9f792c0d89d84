package app.core.client.presentation.account.profilescreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;

import com.allara.superc.base.activity.BaseActivity;
import com.metro.superc.R;

import app.core.client.service.session.SessionEvents;
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Base of the profile screen: its title takes the font that getFontFamilyRes names, and the
 * session is told of profile changes and sign-outs.
 */
public abstract class ProfileBaseActivity extends BaseActivity {

    protected final SessionEvents sessionRefresher = new SessionEvents(this);

    /** The string resource holding the asset path of the title's font. */
    public int getFontFamilyRes() {
        return R.string.font_regular;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && actionBar.getTitle() != null) {
            SpannableString title = new SpannableString(actionBar.getTitle());
            title.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(), getString(getFontFamilyRes()))),
                    0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(title);
        }
    }
}
