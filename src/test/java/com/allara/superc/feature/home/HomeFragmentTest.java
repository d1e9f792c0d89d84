/*
 * Checks the home tab against the test server, which is started before each test with store 1
 * chosen: banners open a web page, a flyer product opens its detail and the flyer button switches
 * section, and a signed-in user sees coupons that open and clip and that go away on sign-out. The
 * open helper builds the activity and keeps draining the main looper until the server data shows,
 * and each test hands its controller to StartApp.close afterwards.
 */
package com.allara.superc.feature.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.allara.superc.StartApp;
import com.allara.superc.TestServer;
import com.allara.superc.feature.coupon.CouponDetailActivity;
import com.allara.superc.feature.flyer.FlyerFragment;
import com.allara.superc.feature.flyer.FlyerProductDetailActivity;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.feature.plus.WebViewActivity;
import com.allara.superc.model.NavigationItem;
import com.allara.superc.service.update.CouponUpdateService;
import com.allara.superc.session.AppPreferences;
import com.metro.superc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;
    private HomeFragment home;

    @Before
    public void chooseStore() {
        TestServer.start();
        StartApp.chooseStore(1);
    }

    @After
    public void close() throws InterruptedException {
        StartApp.close(controller);
    }

    private void open() throws Exception {
        // The controller is kept in a field so that close can tear it down after each test.
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(NavigationItem.HOME.toString());
        // The banners and the flyer products come from the server (10 s at most).
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && (home.viewPager.getAdapter().getCount() < 2
                || ((ProductHomeAdapter) home.recyclerFlyer.getAdapter()).isPlaceholderVisible()); Thread.sleep(100))
            shadowOf(Looper.getMainLooper()).idle();
        StartApp.settle(activity);
    }

    private String nextStarted() {
        // Pops the next started activity from the application's record, so each call consumes one
        // start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bannersFromTheServerOpenTheirPage() throws Exception {
        open();
        int pages = home.viewPager.getAdapter().getCount();
        // The page count comes from the server data; the indicator container holds exactly one
        // view per page.
        assertTrue("banners: " + pages, pages > 1);
        assertEquals(pages, home.indicatorsContainer.getChildCount());

        home.viewPager.getChildAt(0).performClick();
        assertEquals(WebViewActivity.class.getName(), nextStarted());
    }

    @Test
    public void flyerProductsFromTheServerOpenTheirDetail() throws Exception {
        open();
        // texts gathers the recycler's texts into the given list; "Gala apples" is in the server's
        // flyer data.
        List<String> texts = StartApp.texts(home.recyclerFlyer, new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains("Gala apples"));

        home.recyclerFlyer.getChildAt(0).performClick();
        assertEquals(FlyerProductDetailActivity.class.getName(), nextStarted());
        // The flyer button swaps the fragment in the root container to the flyer section once the
        // looper has run.
        activity.findViewById(R.id.button_flyer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FlyerFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.root).getClass());
    }

    @Test
    public void signedInShowsCouponsThatOpenAndClip() throws Exception {
        // Signing in before open makes the tab hide its connection layout.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setSignedIn("home@example.com", "token");
        open();
        assertEquals(View.GONE, home.connectionLayout.getVisibility());
        // The coupon update service is run in the foreground, then the activity settles so the
        // coupon list fills.
        Robolectric.buildIntentService(CouponUpdateService.class, new Intent()).create().handleIntent();
        StartApp.settle(activity);
        assertTrue(home.recyclerCoupons.getChildCount() > 0);

        View coupon = home.recyclerCoupons.getChildAt(0);
        coupon.performClick();
        assertEquals(CouponDetailActivity.class.getName(), nextStarted());
        coupon.findViewById(R.id.item_clip).performClick();
        // A clip marks the button selected at once, without waiting on the looper.
        assertTrue(coupon.findViewById(R.id.item_clip).isSelected());
        AppPreferences.getInstance(activity).signOut(activity);
        StartApp.settle(activity);
        // Signing out empties the coupon list once the activity settles again.
        assertEquals(0, home.recyclerCoupons.getChildCount());
    }
}
