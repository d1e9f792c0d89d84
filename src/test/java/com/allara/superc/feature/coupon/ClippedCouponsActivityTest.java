/*
 * Checks the pager of clipped coupons. After a coupon update, the test clips two server coupons,
 * opens the screen and expects one page for each. Each page must show its page label, its barcode
 * number and a rendered barcode image. With nothing clipped, the pager holds a single page and the
 * empty view shows.
 */
package com.allara.superc.feature.coupon;

import static com.allara.superc.feature.coupon.CouponTestSupport.idle;
import static com.allara.superc.feature.coupon.CouponTestSupport.runCouponUpdate;
import static com.allara.superc.feature.coupon.CouponTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClippedCouponsActivityTest {

    @Test
    public void pagesTheClippedCouponsWithTheirBarcodes() throws Exception {
        Application app = start(true);
        // The first update fills the coupon table, so load can find 301 and 303 before they are
        // clipped.
        runCouponUpdate(app);
        AppConfig.addCoupon(app, AppServices.getCouponDao().load(301L));
        AppConfig.addCoupon(app, AppServices.getCouponDao().load(303L));

        ClippedCouponsActivity activity = Robolectric.buildActivity(ClippedCouponsActivity.class).setup().get();
        // Runs the update again while the screen is open, so the pages are checked after a refresh
        // that the open screen received.
        runCouponUpdate(app);

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        String[] codes = {"000000403016", "000000403030"};
        for (int p = 0; p < 2; p++) {
            // Each page is a detail fragment whose view exists once the pager has added it. Its
            // label counts from 1, so index 0 reads "1 / 2".
            View page = ((CouponDetailFragment) ((CouponPagerAdapter) pager.getAdapter()).getItem(p)).getView();
            assertEquals((p + 1) + " / 2", ((TextView) page.findViewById(R.id.page)).getText().toString());
            assertEquals(codes[p], ((TextView) page.findViewById(R.id.barcode_code)).getText().toString());
            ImageView barcode = page.findViewById(R.id.barcode_image);
            // The barcode image is set later. This loop polls up to 100 times, 100 ms apart (about
            // 10 s), running the main looper each time.
            for (int i = 0; i < 100 && !(barcode.getDrawable() instanceof BitmapDrawable); i++) {
                Thread.sleep(100);
                idle();
            }
            assertTrue(barcode.getDrawable() instanceof BitmapDrawable);
        }
    }

    @Test
    public void withNoClippedCouponTheEmptyPageShows() throws Exception {
        Application app = start(true);
        ClippedCouponsActivity activity = Robolectric.buildActivity(ClippedCouponsActivity.class).setup().get();
        runCouponUpdate(app);

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // One page even with no clipped coupon: the count includes the empty page.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
    }
}
