/*
 * Robolectric test of the preferences screen during onboarding, for an account from signedIn with
 * no store set. It toggles the notification switch, checks the newsletter and e-receipt boxes and
 * presses finish. It then checks the server's copy of the account and the timed move to the store
 * choice.
 */
package com.allara.superc.feature.account.preferences;

import static com.allara.superc.feature.account.AccountTest.await;
import static com.allara.superc.feature.account.signin.AccountScreens.openStarted;
import static com.allara.superc.feature.account.signin.AccountScreens.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.allara.superc.feature.account.AccountTest;
import com.allara.superc.feature.store.ChooseStoreActivity;
import com.allara.superc.session.AppPreferences;
import com.evretec.PushTestServer;
import com.metro.superc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceActivityTest {

    private PushTestServer push;

    @Before
    public void setUp() throws Exception {
        push = AccountTest.setUpApp();
    }

    @After
    public void tearDown() throws Exception {
        push.stop();
    }

    /** From onboarding without a store: the choices are saved, then the store choice opens. */
    @Test
    public void finishSavesTheChoicesThenAsksForAStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences preferences = AppPreferences.getInstance(app);
        signedIn("first123");
        String token = preferences.getToken();
        preferences.setStoreId(0);
        PreferenceActivity.launch(app, true);
        final PreferenceActivity activity = openStarted(PreferenceActivity.class);
        // The current value is read rather than assumed, so the toggle assertion holds whichever
        // way the switch starts.
        boolean notification = preferences.isNotificationEnabled();
        activity.notification.performClick();
        // ButterKnife takes no second click until the main looper has run.
        AccountTest.idle();
        assertEquals(!notification, preferences.isNotificationEnabled());

        activity.newsletter.setChecked(true);
        activity.eReceipt.setChecked(true);
        activity.findViewById(R.id.finish).performClick();
        // The save is detected by the stored token changing: the test waits until it differs from
        // the one signedIn stored.
        await(() -> !token.equals(preferences.getToken()));
        // Fetches the account straight from the API's "me" path, using the base URL in the
        // superc.api.url system property and the new token.
        String me = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("superc.api.url") + "me")
                .header("Authorization", "Bearer " + preferences.getToken()).build()).execute().body().string();
        // The response body is the failure message, so a failing check shows what the server
        // returned.
        assertTrue(me, me.contains("\"newsletter\":true") && me.contains("\"eReceipt\":true"));
        // Right after the save the screen is still open; the store choice is queued only once the
        // main looper has run 900 ms, and the screen then finishes.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(ChooseStoreActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
