/*
 * Tests the flyer tab of NavigationActivity against the test server's flyer API. openFlyerTab
 * chooses a store and can replace the stored config with another API key. It then opens the
 * activity on the flyer tab and keeps it in a field that the other helpers read. awaitFlyer spins
 * the main looper until a flyer of the expected size or a given state view shows. press turns
 * flyer coordinates into a touch on the view.
 */
package com.allara.superc.feature.flyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.allara.superc.StartApp;
import com.allara.superc.TestServer;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.model.Config;
import com.allara.superc.model.FlyerProduct;
import com.allara.superc.model.NavigationItem;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.fenrolor.flyerkit.FlyerView;
import com.metro.superc.R;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The flyer tab of NavigationActivity against the stand-in flyer API (stubs/server/data/flyers.json):
 * store 1 (branch 101) has this week's flyer 2001 (items 5001-5004, 420 x 250) and next week's
 * 2002 (item 5005, 210 x 160); store 3 (branch 103) has none.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyerFragmentTest {

    /**
     * ButterKnife's click debounce is one static flag that a click turns off until the main looper
     * runs again; a test that ends right after a click leaves it off for the next test class.
     */
    @Before
    public void armButterKnifeClicks() throws Exception {
        // The flag is private and static, so reflection opens it and sets it with a null receiver.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Set by openFlyerTab and read by flyerFragment; each test opens its own activity into this
     * field.
     */
    private NavigationActivity activity;

    /** Opens the flyer tab with the given store chosen, as after a first run (config and stores loaded). */
    private FlyerFragment openFlyerTab(long storeId, String apiKey) {
        TestServer.start();
        StartApp.chooseStore(storeId);
        if (apiKey != null) {
            Config config = AppConfig.getConfig();
            config.setFenrolorApiKey(apiKey);
            // Deleting every config row before inserting the edited one leaves a single config,
            // which carries the new key.
            AppServices.getConfigDao().deleteAll();
            AppServices.getConfigDao().insert(config);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("notificationSection", NavigationItem.FLYER.getId());
        activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        return flyerFragment();
    }

    private FlyerFragment flyerFragment() {
        // Looked up by tag on each call, because switching flyers replaces the fragment.
        return (FlyerFragment) activity.getSupportFragmentManager().findFragmentByTag(NavigationItem.FLYER.toString());
    }

    /** Runs the main looper until the flyer view shows a flyer of this size, or a state view shows. */
    private void awaitFlyer(float width, float height, View stateView) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            FlyerFragment fragment = flyerFragment();
            // && binds tighter than ||. With no state view, the content size must match. With a
            // state view, only its visibility counts and the size is ignored, which is why state
            // checks pass 0, 0.
            if (stateView == null && fragment.flyerView.getContentSize().x == width && fragment.flyerView.getContentSize().y == height
                    || stateView != null && stateView.getVisibility() == View.VISIBLE) {
                return;
            }
            // Fails after 15 seconds; each miss sleeps 20 ms before the next looper run.
            assertTrue("flyer not shown in time", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** Presses the flyer at a point in flyer coordinates, for holdMillis, and lets the gesture end. */
    private void press(FlyerView view, float x, float y, long holdMillis) {
        RectF visible = view.getVisibleRect();
        // Maps a flyer point into view pixels through the visible rect. With the rect from 0 to
        // 420 and a view 840 pixels wide, x 100 lands at 200.
        float viewX = (x - visible.left) * view.getWidth() / visible.width();
        float viewY = (y - visible.top) * view.getHeight() / visible.height();
        // Both events share one down time so the view sees them as a single gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
        // Advancing the looper clock by the hold time lets timed callbacks, such as a long press,
        // fire while the finger is down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, viewX, viewY, 0));
        // Waiting past the double-tap timeout lets a single tap be confirmed rather than held as
        // the first half of a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    @Test
    public void showsTheCurrentFlyerAndSwitchesToTheNextOne() throws Exception {
        FlyerFragment fragment = openFlyerTab(1, null);
        awaitFlyer(420, 250, null);
        assertEquals(View.VISIBLE, fragment.flyerView.getVisibility());
        assertEquals(View.GONE, fragment.flyerEmpty.getVisibility());
        assertEquals(View.GONE, fragment.flyerError.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.permutation);
        shadowOf(Looper.getMainLooper()).idle();
        // The menu item replaces the fragment with a new one that shows the next flyer.
        assertTrue(flyerFragment() != fragment && flyerFragment().isNext());
        awaitFlyer(210, 160, null);
    }

    @Test
    public void tapOpensTheProductDetailThatAddsItToTheList() throws Exception {
        FlyerFragment fragment = openFlyerTab(1, null);
        awaitFlyer(420, 250, null);
        // A hold of 0 makes this a plain tap on the product opened below.
        press(fragment.flyerView, 100, 80, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlyerProductDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(FlyerProductDetailActivity.class, started).setup().get();
        assertEquals("Gala apples", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals(detail.getString(R.string.add_to_grocery), ((TextView) detail.findViewById(R.id.toggle_product_state)).getText().toString());

        detail.findViewById(R.id.toggle_product_state).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Adding stores item 5001 and ends the detail screen with RESULT_OK.
        assertNotNull(AppServices.getInstance().getItemDao().load(5001L));
    }

    /** Between screens the product goes through a parcel; the server has no product 9001 to fill in. */
    @Test
    public void theDetailShowsTheDisclaimerOfAParcelledProduct() throws Exception {
        TestServer.start();
        StartApp.chooseStore(1);
        FlyerProduct product = new FlyerProduct();
        product.setId(9001L);
        product.setName("Pain|Bread");
        product.setDisclaimerText("Limit of 4");
        Parcel parcel = Parcel.obtain();
        product.writeToParcel(parcel, 0);
        // Rewinds to the start so that createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        FlyerProductDetailActivity.start(RuntimeEnvironment.getApplication(), FlyerProduct.CREATOR.createFromParcel(parcel));

        Activity detail = Robolectric.buildActivity(FlyerProductDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("Limit of 4", ((TextView) detail.findViewById(R.id.disclaimer)).getText().toString());
    }

    @Test
    public void longPressAddsTheProductToTheListAndBack() throws Exception {
        FlyerFragment fragment = openFlyerTab(1, null);
        awaitFlyer(420, 250, null);
        // Holds past both the tap and long-press timeouts with 100 ms to spare, so the press
        // counts as long.
        long longPress = ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100;

        press(fragment.flyerView, 300, 80, longPress);
        FlyerProduct product = AppServices.getInstance().getItemDao().load(5002L);
        assertEquals("Sliced bread", product.getDisplayName());
        assertTrue(product.getTimeStamps() > 0);

        // A second long press on the same product removes it again.
        press(fragment.flyerView, 300, 80, longPress);
        assertNull(AppServices.getInstance().getItemDao().load(5002L));
    }

    @Test
    public void showsTheEmptyStateWithoutACurrentFlyerAndTheErrorStateOnAServerError() throws Exception {
        FlyerFragment fragment = openFlyerTab(3, null);
        // Store 3 has no current flyer, so the empty view is awaited and the size is not checked.
        awaitFlyer(0, 0, fragment.flyerEmpty);
        assertEquals(View.GONE, fragment.flyerView.getVisibility());
        assertEquals(View.GONE, fragment.flyerError.getVisibility());

        // Finishes the first activity before the next one is opened into the same field.
        activity.finish();
        // With this key the flyer request fails, so the error view is awaited.
        fragment = openFlyerTab(1, "wrong-key");
        awaitFlyer(0, 0, fragment.flyerError);
        assertEquals(View.GONE, fragment.flyerView.getVisibility());
        assertEquals(View.GONE, fragment.flyerEmpty.getVisibility());
    }
}
