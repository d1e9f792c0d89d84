/*
 * Checks the navigation activity: each bottom button shows its section's fragment in the root
 * container and becomes selected, back goes home before it finishes, and the offline label follows
 * the network state. Each test starts the test server and chooses store 1 first, opens the
 * activity with an optional section extra, and closes the controller afterwards.
 */
package com.allara.superc.feature.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.allara.superc.StartApp;
import com.allara.superc.TestServer;
import com.allara.superc.feature.home.HomeFragment;
import com.allara.superc.feature.plus.PlusFragment;
import com.allara.superc.model.NavigationItem;
import com.metro.superc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    /**
     * Home comes last, so the loop also checks coming back home from another section.
     */
    private static final int[] MENU = {R.id.navigation_flyer, R.id.navigation_grocery, R.id.navigation_coupon,
            R.id.navigation_plus, R.id.navigation_home};

    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;

    @Before
    public void chooseStore() {
        TestServer.start();
        StartApp.chooseStore(1);
    }

    @After
    public void close() throws InterruptedException {
        StartApp.close(controller);
    }

    private ActivityController<NavigationActivity> open(int section) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class);
        // A negative section sends no extra, and the activity then opens on home.
        if (section >= 0)
            intent.putExtra("notificationSection", section);
        controller = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
        activity = controller.get();
        return controller;
    }

    private Class<?> shown() {
        // Draining the main looper first lets pending fragment transactions commit before the root
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.root).getClass();
    }

    @Test
    public void eachMenuButtonShowsItsSection() {
        open(-1);
        assertEquals(HomeFragment.class, shown());
        for (int id : MENU) {
            View button = activity.findViewById(id);
            button.performClick();
            // Each button's tag holds its NavigationItem, whose navigation class is the fragment
            // expected in the root container.
            assertEquals(((NavigationItem) button.getTag()).getNavigationClass(), shown());
            assertTrue(button.isSelected());
        }
    }

    @Test
    public void backReturnsHomeBeforeLeaving() {
        open(NavigationItem.PLUS.getId());
        assertEquals(PlusFragment.class, shown());
        // The first back press from a section other than home shows home and keeps the activity;
        // only the second finishes it.
        activity.onBackPressed();
        assertEquals(HomeFragment.class, shown());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineLabelShowsUntilTheNetworkComesBack() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        // The current network info is kept so it can be restored later.
        NetworkInfo online = manager.getActiveNetworkInfo();
        open(-1);
        // Back from the background while offline: refreshData shows the label.
        connectivity.setActiveNetworkInfo(null);
        controller.pause().stop().start().resume();
        TextView label = activity.findViewById(R.id.label_text);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.label).getVisibility());
        assertEquals(activity.getString(R.string.offline_label_text), label.getText().toString());

        connectivity.setActiveNetworkInfo(online);
        // The broadcast is sent and the looper drained so the receiver runs before the check; the
        // label then becomes INVISIBLE, not GONE.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.label).getVisibility());
    }
}
