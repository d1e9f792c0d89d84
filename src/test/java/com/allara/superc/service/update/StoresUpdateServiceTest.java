/*
 * Runs StoresUpdateService under Robolectric against the local test server. setUp resets the app
 * and records the updated and not-found broadcasts for every test, and run() calls onHandleIntent
 * directly and then idles. The tests cover a chosen store found in the server's list, a chosen
 * store absent from it, and the fall-back to the bundled asset when nothing newer is available.
 */
package com.allara.superc.service.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.allara.superc.TestServer;
import com.allara.superc.service.UpdateTests;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.session.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoresUpdateServiceTest {

    private Application app;
    private List<String> broadcasts;

    @Before
    public void setUp() throws Exception {
        app = UpdateTests.reset(TestServer.start());
        broadcasts = UpdateTests.record(app, "broadcastStoreUpdated", "broadcastStoreNotFound");
    }

    private void run() {
        Intent intent = new Intent(app, StoresUpdateService.class);
        Robolectric.buildService(StoresUpdateService.class, intent).create().get().onHandleIntent(intent);
        UpdateTests.idle();
    }

    @Test
    public void savesTheServerStores() {
        // The server's list holds store 2, named "Boulevard Nord", with 7 regular opening-hours
        // entries.
        AppPreferences.getInstance(app).setStoreId(2);
        run();

        assertEquals("Boulevard Nord", AppConfig.getStore(app).getName());
        assertEquals(7, AppConfig.getStore(app).getRegularOpeningHours().size());
        assertNotNull(AppPreferences.getInstance(app).getStoreUpdateTime());
        assertEquals(Collections.singletonList("broadcastStoreUpdated"), broadcasts);
    }

    @Test
    public void chosenStoreMissingFromTheList() {
        // Id 999 is not in the server's list. The list is still saved and broadcastStoreUpdated is
        // sent, followed by broadcastStoreNotFound.
        AppPreferences.getInstance(app).setStoreId(999);
        run();

        assertEquals(Arrays.asList("broadcastStoreUpdated", "broadcastStoreNotFound"), broadcasts);
    }

    @Test
    public void nothingNewAndNothingStoredLoadsTheAsset() {
        // With an update time far in the future, the run is expected to load the 2 stores from the
        // bundled asset and still send a single updated broadcast.
        AppPreferences.getInstance(app).setStoreUpdateTime("Fri, 01 Jan 2100 00:00:00 GMT");
        run();

        assertEquals(2, AppConfig.getStores().size());
        assertEquals("J2G 2V5", AppConfig.getStores().get(0).getAddress().getPostalCode());
        assertEquals(Collections.singletonList("broadcastStoreUpdated"), broadcasts);
    }
}
