/*
 * Tests how NotificationBootstrap wires the app to the push SDK. PushTestServer records every
 * request as a string, and lastIdentify waits for the queue to empty and checks the most recent
 * one. init identifies the user with the preferences' email, store and notification flag. Store
 * changes and sign-out then send new identifies. pushAndTap hands a message to the SDK's Firebase
 * service, finds the notification it shows by title, taps it, and returns the intent of the
 * activity that the tap started.
 */
package com.allara.superc.service.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.allara.superc.feature.plus.WebViewActivity;
import com.allara.superc.model.NavigationItem;
import com.allara.superc.model.Store;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.session.AppPreferences;
import com.evretec.EvreTec;
import com.evretec.PushTestServer;
import com.evretec.center.fcm.DIFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationBootstrapTest {
    private Application app;
    private AppPreferences preferences;
    private PushTestServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        preferences = AppPreferences.getInstance(app);
        // A new server for each test, which tearDown stops.
        server = new PushTestServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * drain is static and empties the pending requests; the last recorded request must be an
     * Identify, or the assertion fails with its text.
     */
    private String lastIdentify() throws InterruptedException {
        PushTestServer.drain();
        String last = server.requests.get(server.requests.size() - 1);
        assertTrue(last, last.startsWith("Identify "));
        return last;
    }

    @Test
    public void initStartsEvreTecAndIdentifiesTheUser() throws Exception {
        // The preferences are set before init, so the first identify already carries the email,
        // store and notification flag.
        preferences.setSignedIn("jo@example.com", "token");
        preferences.setStoreId(7);
        preferences.setNotificationEnabled(true);

        NotificationBootstrap.init(app);

        // init registers this application with the push SDK.
        assertSame(app, EvreTec.getApplication());
        String identify = lastIdentify();
        assertTrue(identify, identify.contains("\"Email\":\"jo@example.com\""));
        assertTrue(identify, identify.contains("\"StoreId\":\"7\""));
        assertTrue(identify, identify.contains("\"Notification\":\"true\""));
        assertTrue(identify, identify.contains("\"ApplicationId\":\"superc-android\""));
        // No Firebase token yet: the registration waits for onNewToken.
        assertTrue(EvreTec.isSendTokenToServer());
    }

    @Test
    public void storeChangesAndSignOutReachEvreTec() throws Exception {
        // Unlike the first test, this one initialises the app's services before init.
        AppServices.init(app);
        preferences.setSignedIn("jo@example.com", "token");
        NotificationBootstrap.init(app);

        Store store = new Store();
        store.setId(12);
        // bootstrap with a store re-identifies with that store's id, 12.
        NotificationBootstrap.bootstrap(app, store);
        assertTrue(lastIdentify().contains("\"StoreId\":\"12\""));

        // initialize() identifies again, this time with store id 0.
        NotificationBootstrap.initialize();
        assertTrue(lastIdentify().contains("\"StoreId\":\"0\""));

        preferences.signOut(app);
        // After the preferences are signed out, onSignedOut sends an identify that carries no
        // email field.
        NotificationBootstrap.onSignedOut(app);
        assertFalse(lastIdentify().contains("Email"));
    }

    /** Shows a push of the given data and taps it: answers what the tap opened. */
    private Intent pushAndTap(String title, String key, String value) throws Exception {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString(key, value);
        // The message goes through the SDK's Firebase service as a real push would, and idle()
        // runs the work it posts to show the notification.
        Robolectric.setupService(DIFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();

        for (android.app.Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (title.equals(shadowOf(shown).getContentTitle())) {
                // Sending the content PendingIntent is the tap; the started activity is read from
                // the application's queue.
                shown.contentIntent.send();
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(app).getNextStartedActivity();
            }
        }
        // Reached when no shown notification has this title.
        throw new AssertionError("not shown: " + title);
    }

    /** Each push's tap opens its own target, also after an earlier push to the same screen. */
    @Test
    public void pushIsShownAndItsTapOpensItsPage() throws Exception {
        NotificationBootstrap.init(app);
        preferences.setStoreId(7);
        // Two pushes with different URLs, both opening WebViewActivity: the second tap must open
        // its own URL, not the first one's.
        for (String url : new String[] {"https://example.com/promo", "https://example.com/contest"}) {
            Intent opened = pushAndTap(url, "url", url);
            assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(url, opened.getStringExtra("webUrl"));
        }
        // An app_section value opens the matching NavigationItem, whose id travels in the
        // "notificationSection" extra; 0 is the default when the extra is missing.
        assertEquals(NavigationItem.FLYER.getId(), pushAndTap("Flyer", "app_section", "flyer").getIntExtra("notificationSection", 0));
        assertEquals(NavigationItem.COUPON.getId(), pushAndTap("Coupons", "app_section", "coupon").getIntExtra("notificationSection", 0));
    }
}
