/*
 * Tests where SplashActivity sends the user based on the stored store id and the launch intent.
 * With no store chosen it goes to the store choice, and with a store it goes to navigation. A
 * notificationSection extra carries through to navigation. With update_config set, it starts
 * ConfigUpdateService and opens navigation only once the config-updated broadcast arrives. Each
 * test's splash is settled and destroyed afterwards so that its receivers leave the shared
 * LocalBroadcastManager.
 */
package com.allara.superc.feature;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.allara.superc.StartApp;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.feature.store.ChooseStoreActivity;
import com.allara.superc.service.update.ConfigUpdateService;
import com.allara.superc.session.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The shadow of the single Application, which records the activities and services the splash
     * starts.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private ActivityController<SplashActivity> splash;

    @After
    public void close() throws InterruptedException {
        StartApp.close(splash);
    }

    /**
     * Starts the splash with the given intent. It answers the first activity started, or null when
     * the splash is still waiting.
     */
    private Intent launch(Intent intent) {
        splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return app.getNextStartedActivity();
    }

    @Test
    public void withoutStoreGoesToStoreChoice() {
        // A store id of 0 counts as no store chosen.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setStoreId(0);
        Intent next = launch(new Intent());
        assertEquals(ChooseStoreActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withStoreOpensNavigationOnHome() {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setStoreId(1);
        Intent next = launch(new Intent());
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // Opening on home means no section extra at all, not a zero.
        assertTrue(!next.hasExtra("notificationSection"));
    }

    @Test
    public void notificationSectionOpensThatSection() {
        // The section number 4 is passed through to navigation unchanged.
        Intent next = launch(new Intent().putExtra("notificationSection", 4));
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("notificationSection", 0));
    }

    @Test
    public void configUpdateWaitsForTheConfigBroadcast() {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setStoreId(1);
        // Null because the splash starts no screen while the config update is pending.
        assertNull(launch(new Intent().putExtra("update_config", true)));
        Intent service = app.getNextStartedService();
        // The Facebook SDK binds Play services' ad id service first.
        while (service.getComponent() == null)
            service = app.getNextStartedService();
        assertEquals(ConfigUpdateService.class.getName(), service.getComponent().getClassName());
        // The service is asked to broadcast when done; that broadcast is what releases the splash.
        assertTrue(service.getBooleanExtra("sendBroadcast", false));

        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("broadcastConfigUpdated"));
        // The receiver runs once the main looper is idled, and only then is navigation started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NavigationActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
