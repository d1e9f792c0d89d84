package com.allara.superc.feature.flyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.allara.superc.TestServer;
import com.allara.superc.model.Config;
import com.allara.superc.model.FlyerProduct;
import com.allara.superc.model.NavigationItem;
import com.allara.superc.model.Store;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.session.AppPreferences;
import com.fenrolor.flyerkit.FlyerView;
import com.google.gson.Gson;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The flyer tab of NavigationActivity against the stand-in flyer API (stubs/server/data/flyers.json):
 * store 101 has this week's flyer 2001 (items 5001-5004, 420 x 250) and next week's 2002 (item 5005,
 * 210 x 160).
 */
@RunWith(RobolectricTestRunner.class)
public class FlyerFragmentTest {

    /** Hosts the tab as NavigationActivity does: in R.id.root, under an action bar. */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.snippet_framed);
        }
    }

    private HostActivity activity;

    private FlyerFragment openFlyerTab(String branchCode, String apiKey) throws Exception {
        String api = TestServer.start();
        AppServices.init(RuntimeEnvironment.getApplication());
        String json = new OkHttpClient().newCall(new Request.Builder().url(api + "config").build()).execute().body().string();
        Config config = ApiClientFactory.configGson.fromJson(json, Config.class);
        if (apiKey != null) {
            config.setFenrolorApiKey(apiKey);
        }
        AppServices.getConfigDao().deleteAll();
        AppServices.getConfigDao().insert(config);
        AppServices.getStoreDao().insertOrReplace(new Gson().fromJson("{\"id\":1,\"branchCode\":\"" + branchCode + "\"}", Store.class));
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setStoreId(1);
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root, new FlyerFragment(), NavigationItem.FLYER.toString()).commitNow();
        return flyerFragment();
    }

    private FlyerFragment flyerFragment() {
        return (FlyerFragment) activity.getSupportFragmentManager().findFragmentByTag(NavigationItem.FLYER.toString());
    }

    /** Runs the main looper until the flyer view shows a flyer of this size, or a state view shows. */
    private void awaitFlyer(float width, float height, View stateView) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            FlyerFragment fragment = flyerFragment();
            if (stateView == null && fragment.flyerView.getContentSize().x == width && fragment.flyerView.getContentSize().y == height
                    || stateView != null && stateView.getVisibility() == View.VISIBLE) {
                return;
            }
            assertTrue("flyer not shown in time", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** Presses the flyer at a point in flyer coordinates, for holdMillis, and lets the gesture end. */
    private void press(FlyerView view, float x, float y, long holdMillis) {
        RectF visible = view.getVisibleRect();
        float viewX = (x - visible.left) * view.getWidth() / visible.width();
        float viewY = (y - visible.top) * view.getHeight() / visible.height();
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, viewX, viewY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    @Test
    public void showsTheCurrentFlyerAndSwitchesToTheNextOne() throws Exception {
        FlyerFragment fragment = openFlyerTab("101", null);
        awaitFlyer(420, 250, null);
        assertEquals(View.VISIBLE, fragment.flyerView.getVisibility());
        assertEquals(View.GONE, fragment.flyerEmpty.getVisibility());
        assertEquals(View.GONE, fragment.flyerError.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.permutation);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flyerFragment() != fragment && flyerFragment().isNext());
        awaitFlyer(210, 160, null);
    }

    @Test
    public void tapOpensTheProductDetailThatAddsItToTheList() throws Exception {
        FlyerFragment fragment = openFlyerTab("101", null);
        awaitFlyer(420, 250, null);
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
        assertNotNull(AppServices.getInstance().getItemDao().load(5001L));
    }

    @Test
    public void longPressAddsTheProductToTheListAndBack() throws Exception {
        FlyerFragment fragment = openFlyerTab("101", null);
        awaitFlyer(420, 250, null);
        long longPress = ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100;

        press(fragment.flyerView, 300, 80, longPress);
        FlyerProduct product = AppServices.getInstance().getItemDao().load(5002L);
        assertEquals("Sliced bread", product.getDisplayName());
        assertFalse(product.isCollected());

        press(fragment.flyerView, 300, 80, longPress);
        assertNull(AppServices.getInstance().getItemDao().load(5002L));
    }

    @Test
    public void showsTheEmptyStateWithoutACurrentFlyerAndTheErrorStateOnAServerError() throws Exception {
        FlyerFragment fragment = openFlyerTab("999", null);
        awaitFlyer(0, 0, fragment.flyerEmpty);
        assertEquals(View.GONE, fragment.flyerView.getVisibility());
        assertEquals(View.GONE, fragment.flyerError.getVisibility());

        activity.finish();
        fragment = openFlyerTab("101", "wrong-key");
        awaitFlyer(0, 0, fragment.flyerError);
        assertEquals(View.GONE, fragment.flyerView.getVisibility());
        assertEquals(View.GONE, fragment.flyerEmpty.getVisibility());
    }
}
