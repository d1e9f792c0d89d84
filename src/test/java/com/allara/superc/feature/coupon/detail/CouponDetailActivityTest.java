/*
 * Tests the coupon detail screen against the test server. The coupon list is fetched through the
 * app's own API client, and the first coupon is opened, clipped with one tap and unclipped with a
 * second. The fifth coupon, tried the same way, is refused with a toast. The clip button's state
 * is read from the resource id its drawable was created from.
 */
package com.allara.superc.feature.coupon.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.allara.superc.TestServer;
import com.allara.superc.model.Coupon;
import com.allara.superc.service.UpdateTests;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppConfig;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponDetailActivityTest {

    /** Runs the main looper until the condition holds (Retrofit answers on the main thread). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 20 seconds. The condition is checked before each looper run,
        // so a condition that is already true returns at once. On timeout the assertion fails with
        // "timed out".
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static CouponDetailActivity open(Application app, Coupon coupon) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CouponDetailActivity.start(home, coupon, false);
        return Robolectric.buildActivity(CouponDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static int icon(Activity activity) {
        // Robolectric's drawable shadow keeps the resource id the drawable was loaded from, which
        // tells the add icon apart from the clipped one.
        return shadowOf(((ImageView) activity.findViewById(R.id.item_clip)).getDrawable()).getCreatedFromResId();
    }

    /** The coupon's texts; a tap clips it once the server still offers it, a second unclips it; a sold-out one is refused. */
    @Test
    public void showsTheCouponAndClipsItThroughTheServer() throws Exception {
        final Application app = UpdateTests.reset(TestServer.start());
        // A blocking Retrofit call on the test thread; its body supplies the coupons passed to the
        // screen.
        List<Coupon> offered = ApiClientFactory.getCouponService(app).getCouponList().execute().body();
        final Coupon yogurt = offered.get(0);

        final CouponDetailActivity detail = open(app, yogurt);
        assertEquals("$1 off yogurt", ((TextView) detail.findViewById(R.id.summary)).getText().toString());
        assertEquals(R.drawable.vc_add, icon(detail));

        // The clip goes through the server, so both the stored clip and the icon are awaited.
        detail.findViewById(R.id.item_clip).performClick();
        await(() -> AppConfig.isClipped(yogurt.getId()));
        await(() -> icon(detail) == R.drawable.vc_coupon_clipped);
        // Unclipping is checked right after the tap without waiting, so it must take effect at
        // once.
        detail.findViewById(R.id.item_clip).performClick();
        assertFalse(AppConfig.isClipped(yogurt.getId()));
        assertEquals(R.drawable.vc_add, icon(detail));

        Coupon soldOut = offered.get(4);
        // The fifth offered coupon gets its sold-out field set to 0 before it is opened. The tap
        // must still end in the refusal toast and no clip.
        soldOut.setSoldOut(0);
        final CouponDetailActivity other = open(app, soldOut);
        other.findViewById(R.id.item_clip).performClick();
        await(() -> "This coupon is no longer available.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppConfig.isClipped(soldOut.getId()));
        // Nothing remains clipped: the first coupon was unclipped and the fifth was refused.
        assertTrue(AppConfig.getClippedCoupons().isEmpty());
    }
}
