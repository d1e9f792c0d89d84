/*
 * Tests the coupon detail screen, started for a result from a plain host activity. It shows a
 * coupon's texts, opens its link in the web view, and clips it while the badge and label update.
 * It returns RESULT_OK when the user goes to the whole list. A second test pins the default time
 * zone to one with daylight saving time and checks the day count to expiry across a
 * spring-forward.
 */
package com.allara.superc.feature.coupon;

import static com.allara.superc.feature.coupon.CouponTestSupport.idle;
import static com.allara.superc.feature.coupon.CouponTestSupport.runCouponUpdate;
import static com.allara.superc.feature.coupon.CouponTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allara.superc.feature.plus.WebViewActivity;
import com.allara.superc.model.Coupon;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.zone.ZoneOffsetTransition;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailActivityTest {

    @Test
    public void showsTheCouponClipsItAndReturnsToTheList() throws Exception {
        Application app = start(true);
        runCouponUpdate(app);
        Coupon coupon = AppServices.getCouponDao().load(301L);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CouponDetailActivity.start(home, coupon, true);
        // The intent is read from the host's for-result queue, where the screen was started.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        CouponDetailActivity activity = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
        // Runs work posted to the main looper during setup before the texts are read.
        idle();

        assertEquals("$1 off yogurt", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("$1.00", ((TextView) activity.findViewById(R.id.discount)).getText().toString());
        assertEquals("One coupon per purchase.", ((TextView) activity.findViewById(R.id.description)).getText().toString());

        activity.findViewById(R.id.url).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.clip).performClick();
        // The clip is recorded at once; the badge then counts one clipped coupon and the label
        // becomes visible.
        assertTrue(AppConfig.isClipped(301));
        assertEquals("1", ((TextView) activity.clippedIndicator.findViewById(R.id.count)).getText().toString());
        assertEquals(View.VISIBLE, activity.labelLayout.getVisibility());

        activity.findViewById(R.id.all).performClick();
        // Going to the whole list ends the screen with RESULT_OK for the host.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** The expiry lies the day after the next spring-forward, in a time zone with daylight saving time. */
    @Test
    public void countsTheDaysToExpiryAcrossASpringForward() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // This zone has a clock gap each spring. The old default is restored in finally so that
        // later tests keep their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Toronto"));
        try {
            Application app = start(true);
            runCouponUpdate(app);
            Coupon coupon = AppServices.getCouponDao().load(301L);
            // The search starts two days ahead. If the first transition found is a fall-back
            // overlap, the next one is the spring gap.
            ZoneOffsetTransition change = ZoneId.systemDefault().getRules().nextTransition(Instant.now().plus(2, ChronoUnit.DAYS));
            if (!change.isGap()) change = ZoneId.systemDefault().getRules().nextTransition(change.getInstant());
            // getDateTimeAfter is the local time just after the jump. Its date is therefore the
            // jump day, and the expiry is the day after it.
            LocalDate expiry = change.getDateTimeAfter().toLocalDate().plusDays(1);
            coupon.setExpiryDate(expiry.toString());
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            CouponDetailActivity.start(home, coupon, true);
            CouponDetailActivity activity = Robolectric.buildActivity(CouponDetailActivity.class,
                    shadowOf(home).getNextStartedActivityForResult().intent).setup().get();

            // Counting calendar dates ignores the lost hour. If the jump is 6 days away, expiry is
            // 7 days away and the text must read "Expires in 7 days". Between those midnights lie
            // 7 × 24 − 1 hours, which divided by 24 gives only 6.
            long days = ChronoUnit.DAYS.between(LocalDate.now(), expiry);
            assertEquals("Expires in " + days + " days", ((TextView) activity.findViewById(R.id.expire)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
