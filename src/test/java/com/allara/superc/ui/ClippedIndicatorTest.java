/*
 * Checks where a tap on ClippedIndicator's container leads. It should open ConnectionActivity
 * while signed out and ClippedCouponsActivity once signed in. Both taps use one plain Activity
 * whose intent is built on the context from CouponTestSupport.start(false).
 */
package com.allara.superc.ui;

import static com.allara.superc.feature.coupon.CouponTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.allara.superc.feature.account.ConnectionActivity;
import com.allara.superc.feature.coupon.ClippedCouponsActivity;
import com.allara.superc.session.AppPreferences;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClippedIndicatorTest {

    /**
     * Kept across both taps, so the sign-in stored through it is seen by the second indicator.
     */
    private Activity activity;

    /**
     * Builds a new indicator on each call, makes it the content view, clicks its container and
     * idles the main looper. It returns the class of the next started activity.
     * getNextStartedActivity takes that intent off Robolectric's queue, so the second call reads
     * the second start.
     */
    private String tapOpens() {
        ClippedIndicator indicator = new ClippedIndicator(activity);
        // Attached, so that ButterKnife's click debouncing is lifted again on idle.
        activity.setContentView(indicator);
        indicator.findViewById(R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tapOpensTheClippedCouponsOnlyWhenSignedIn() throws Exception {
        activity = Robolectric.buildActivity(Activity.class, new Intent(start(false), Activity.class)).setup().get();
        assertEquals(ConnectionActivity.class.getName(), tapOpens());

        // Signing in through the same activity's preferences is the only change between the two
        // taps.
        AppPreferences.getInstance(activity).setSignedIn("coupon@example.com", "token");
        assertEquals(ClippedCouponsActivity.class.getName(), tapOpens());
    }
}
