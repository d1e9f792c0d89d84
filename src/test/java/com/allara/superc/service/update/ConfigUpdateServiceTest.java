/*
 * Runs ConfigUpdateService under Robolectric against the local test server. setUp resets the app
 * for that server. run() creates the service and calls onHandleIntent on the test thread, so each
 * assertion sees a finished run. The tests check the stored config, the endpoint derived from the
 * server address, the saved update time, the broadcasts and the fall-back to the bundled asset.
 */
package com.allara.superc.service.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.allara.superc.TestServer;
import com.allara.superc.service.UpdateTests;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.session.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigUpdateServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = UpdateTests.reset(TestServer.start());
    }

    private void run() {
        // With sendBroadcast set to true, each run is expected to send broadcastConfigUpdated, so
        // two runs give two names in the recorded list.
        Intent intent = new Intent(app, ConfigUpdateService.class).putExtra("sendBroadcast", true);
        Robolectric.buildService(ConfigUpdateService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void savesTheServerConfig() {
        List<String> broadcasts = UpdateTests.record(app, "broadcastConfigUpdated");
        run();
        // A second run is answered 304 and keeps the one stored config.
        run();

        assertEquals(1, AppServices.getConfigDao().count());
        // The endpoint is the server address with its /api/ segment cut to one slash, so an
        // address ending in /api/ gives one ending in /.
        assertEquals(TestServer.start().replace("/api/", "/"), AppConfig.getConfig().getFenrolorEndPoint());
        assertNotNull(AppPreferences.getInstance(app).getConfigUpdateTime());
        // The broadcast list is compared only after UpdateTests.idle(); the checks above it need
        // no idling.
        UpdateTests.idle();
        assertEquals(Collections.nCopies(2, "broadcastConfigUpdated"), broadcasts);
    }

    @Test
    public void anAddressWithoutApiGetsOneApiSegment() throws Exception {
        // replace removes /api/ together with its trailing slash. Because the expected endpoint is
        // the same as in the first test, the service must add the segment back once before
        // deriving the endpoint.
        app = UpdateTests.reset(TestServer.start().replace("/api/", ""));
        run();

        assertEquals(TestServer.start().replace("/api/", "/"), AppConfig.getConfig().getFenrolorEndPoint());
    }

    @Test
    public void nothingNewAndNothingStoredLoadsTheAsset() {
        // A stored update time far in the future. With the server reporting nothing newer and no
        // config stored, the config is expected to come from the bundled asset.
        AppPreferences.getInstance(app).setConfigUpdateTime("Fri, 01 Jan 2100 00:00:00 GMT");
        run();

        assertEquals("https://flyers.grocery-app.example/", AppConfig.getConfig().getFenrolorEndPoint());
    }
}
