package com.allara.superc.feature.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.allara.superc.TestServer;
import com.allara.superc.service.UpdateTests;
import com.allara.superc.service.notification.NotificationBootstrap;
import com.allara.superc.service.update.ConfigUpdateService;
import com.allara.superc.service.update.StoresUpdateService;
import com.allara.superc.session.AppPreferences;
import com.evretec.PushTestServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Starts the app as SuperCApplication does (database, push), against the stand-in servers, and
 * fills the database through the update services: the stand-in server's config and its 3 stores
 * (1 Rue Principale in Granby, 2 Boulevard Nord in Sherbrooke, 3 Avenue du Parc in Montreal).
 */
public abstract class StoreTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected AppPreferences prefs;
    protected PushTestServer push;

    @Before
    public void startApp() throws Exception {
        // A new process: this test's preferences, database and broadcasts; the push SDK not started.
        UpdateTests.reset(TestServer.start());
        prefs = AppPreferences.getInstance(app);
        push = new PushTestServer();
        NotificationBootstrap.init(app);
        handle(ConfigUpdateService.class);
        handle(StoresUpdateService.class);
    }

    @After
    public void stopApp() throws Exception {
        // Runs what the clicks posted: ButterKnife takes clicks again once its post has run.
        idle();
        push.stop();
        // The screens of this test stay registered in the process-wide LocalBroadcastManager.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    /** What the system does with a started IntentService: onHandleIntent on its intent. */
    private static void handle(Class<? extends IntentService> service) throws Exception {
        Method onHandleIntent = service.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        onHandleIntent.invoke(Robolectric.setupService(service), new Intent());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
