/*
 * Runs CouponUpdateService under Robolectric. run() starts recording the coupon broadcasts, calls
 * onHandleIntent directly, idles, and then returns the names recorded. One test stores and clips
 * an expired coupon, and then expects the server's coupons to replace it with the clip gone. The
 * other test points the app at an address with no server and expects only the failure broadcast
 * and no coupons.
 */
package com.allara.superc.service.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.allara.superc.TestServer;
import com.allara.superc.model.Coupon;
import com.allara.superc.service.UpdateTests;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponUpdateServiceTest {

    private List<String> run(Application app) {
        // Recording starts before the service runs, so every broadcast sent during the run lands
        // in the returned list.
        List<String> broadcasts = UpdateTests.record(app, "broadcastCouponUpdated", "broadcastCouponFailed");
        Intent intent = new Intent(app, CouponUpdateService.class);
        Robolectric.buildService(CouponUpdateService.class, intent).create().get().onHandleIntent(intent);
        UpdateTests.idle();
        return broadcasts;
    }

    @Test
    public void replacesTheCouponsAndDropsExpiredClips() throws Exception {
        Application app = UpdateTests.reset(TestServer.start());
        // Coupon id 1 with an expiry date in 2000 is both stored in the DAO and clipped, so the
        // run has an expired clip to drop.
        Coupon expired = new Coupon();
        expired.setId(1);
        expired.setExpiryDate("2000-01-01");
        AppServices.getCouponDao().insert(expired);
        AppConfig.addCoupon(app, expired);

        List<String> broadcasts = run(app);

        List<Coupon> coupons = AppServices.getInstance().getCoupons();
        assertFalse(coupons.contains(expired));
        assertEquals("Dairy", coupons.get(0).getDepartmentName(app));
        // The clip for id 1 must be gone, not only the stored coupon.
        assertFalse(AppConfig.isClipped(1));
        // Clipping one fresh coupon must leave exactly that one in the clipped list, which shows
        // the expired clip was removed from the list as well.
        AppConfig.addCoupon(app, coupons.get(0));
        assertEquals(Collections.singletonList(coupons.get(0)), AppConfig.getClippedCoupons());
        assertEquals(Collections.singletonList("broadcastCouponUpdated"), broadcasts);
    }

    @Test
    public void serverUnreachableSendsFailed() throws Exception {
        // An address where the test expects nothing to answer, so the fetch fails.
        Application app = UpdateTests.reset("http://127.0.0.1:9/api/");
        try {
            assertEquals(Collections.singletonList("broadcastCouponFailed"), run(app));
            // Nothing was stored before the run, so a failed fetch must leave the coupon list
            // empty.
            assertTrue(AppServices.getInstance().getCoupons().isEmpty());
        } finally {
            // Later tests find the services built against the stand-in server again.
            UpdateTests.reset(TestServer.start());
        }
    }
}
