/*
 * Checks that a push request the server refused is saved as a file and is resent only when
 * connectivity changes to connected, and that the file is deleted only once the server accepts it.
 * Each test gets a fresh PushTestServer. network() sets the active network, sends the connectivity
 * broadcast, idles the main looper and then drains the push client's thread, so any resend has
 * finished before the test counts requests and files.
 */
package com.evretec.center.broadcastReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.analytics.DIFileManager;
import com.evretec.EvreTec;
import com.evretec.PushTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DINetworkChangeReceiverTest {
    private Application app;
    /**
     * Built before each test and stopped after it, which clears EvreTec's static state between
     * tests.
     */
    private PushTestServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new PushTestServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Sets the active network (null: none) and sends the connectivity broadcast to the manifest's receiver. */
    private void network(NetworkInfo active) throws InterruptedException {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo leaves the device with no active network.
        shadowOf(manager).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        PushTestServer.drain();
    }

    private int savedFiles() {
        // File.list returns null when the directory does not exist yet, which counts as zero saved
        // files.
        String[] names = DIFileManager.getDirectory(app).list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void savedRequestsAreResentWhenNetworkComesBack() throws Exception {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        EvreTec.startWithApplicationId(app, "app-id");
        // Starting offline makes the later wifi broadcast a change of state.
        network(null);
        // With 503, the first send fails and is saved: one request has reached the server and one
        // file exists.
        server.status = 503;
        EvreTec.sendPushReception("7");
        PushTestServer.drain();
        assertEquals(1, savedFiles());

        // Back online while the server still fails: the file stays for the next time.
        network(wifi);
        // Two requests in all: the first attempt and the resend, which also got 503.
        assertEquals(2, server.requests.size());
        assertEquals(1, savedFiles());

        // A second connected broadcast is no change of state and resends nothing.
        server.status = 200;
        network(wifi);
        assertEquals(2, server.requests.size());

        // Going offline and back is a change of state, so the saved file is sent a third time. The
        // server now answers 200, so the file is deleted.
        network(null);
        network(wifi);
        assertEquals(3, server.requests.size());
        assertTrue(server.requests.get(2).startsWith("PushReception "));
        assertTrue(server.requests.get(2).contains("\"pushId\":\"7\""));
        assertEquals(0, savedFiles());
    }
}
