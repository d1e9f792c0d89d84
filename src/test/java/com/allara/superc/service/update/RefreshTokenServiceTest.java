/*
 * Runs RefreshTokenService under Robolectric against the local test server; setUp resets the app
 * and keeps its preferences. One test signs up a new user to get a token the server issued, and
 * then expects the run to swap it for a different token. The other signs in with a token the
 * server does not know while a PushTestServer is running. It then expects sign-out, a cleared
 * profile, two broadcasts in order, and a final push Identify request that no longer carries the
 * email.
 */
package com.allara.superc.service.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.allara.superc.TestServer;
import com.allara.superc.model.UserProfile;
import com.allara.superc.service.UpdateTests;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.service.notification.NotificationBootstrap;
import com.allara.superc.session.AppPreferences;
import com.evretec.PushTestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshTokenServiceTest {

    private Application app;
    private AppPreferences preferences;

    @Before
    public void setUp() throws Exception {
        app = UpdateTests.reset(TestServer.start());
        preferences = AppPreferences.getInstance(app);
    }

    /**
     * run() idles after onHandleIntent so that broadcasts sent by the service are delivered before
     * the assertions.
     */
    private void run() {
        Intent intent = new Intent(app, RefreshTokenService.class);
        Robolectric.buildService(RefreshTokenService.class, intent).create().get().onHandleIntent(intent);
        UpdateTests.idle();
    }

    @Test
    public void replacesTheToken() throws Exception {
        // nanoTime gives each run a username that no earlier sign-up has used.
        String email = "refresh" + System.nanoTime() + "@example.com";
        RequestBody signUp = RequestBody.create(MediaType.parse("application/json"),
                "{\"credentials\":{\"username\":\"" + email + "\",\"password\":\"Secret123\"}}");
        String token = ApiClientFactory.getSuperCService(app).signUp(signUp).execute().body().getToken();
        // The app is signed in with the server-issued token, so the refresh has a valid token to
        // replace.
        preferences.setSignedIn(email, token);
        run();

        assertTrue(preferences.isSignedIn());
        assertNotEquals(token, preferences.getToken());
    }

    @Test
    public void unknownTokenSignsOut() throws Exception {
        // The PushTestServer is built before NotificationBootstrap.init because its constructor
        // clears the static state of EvreTec and NotificationBootstrap and points EvreTec at this
        // server.
        PushTestServer push = new PushTestServer();
        try {
            preferences.setSignedIn("gone@example.com", "expired-token");
            NotificationBootstrap.init(app);
            // A stored profile for the signed-in email, so that the test can see sign-out clear
            // it.
            AppServices.getUserProfileDao().insert(new UserProfile("gone@example.com", null));
            List<String> broadcasts = UpdateTests.record(app, "broadcastTokenExpired", "broadcastSignOut");
            run();

            assertFalse(preferences.isSignedIn());
            assertNull(AppConfig.getUserProfile());
            assertEquals(Arrays.asList("broadcastTokenExpired", "broadcastSignOut"), broadcasts);
            // Waits for the push client's thread, so the Identify request sent during sign-out has
            // reached the server.
            PushTestServer.drain();
            // Each recorded request is "EndPoint body", so the last one must be for the Identify
            // end point and must not contain the signed-out email.
            String identify = push.requests.get(push.requests.size() - 1);
            assertTrue(identify, identify.startsWith("Identify ") && !identify.contains("gone@example.com"));
        } finally {
            // stop() also clears the static fields again, so the next test's app can start the
            // push SDK afresh.
            push.stop();
        }
    }
}
