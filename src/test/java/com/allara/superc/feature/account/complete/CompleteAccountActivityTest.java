/*
 * Robolectric tests of the screen that completes an account. Each test launches the screen through
 * its own launch method, opens it from the intent it queued, and fills it through the shared type
 * helper. Results are checked in the app preferences, the stored profile and the user session. A
 * server from AccountTest.setUpApp runs for each test and is stopped afterwards, so sign-in and
 * saving make real HTTP calls.
 */
package com.allara.superc.feature.account.complete;

import static com.allara.superc.feature.account.AccountTest.await;
import static com.allara.superc.feature.account.signin.AccountScreens.openStarted;
import static com.allara.superc.feature.account.signin.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.allara.superc.feature.account.AccountTest;
import com.allara.superc.feature.account.preferences.PreferenceActivity;
import com.allara.superc.model.UserProfile;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.session.AppPreferences;
import com.evretec.PushTestServer;
import com.metro.superc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.core.common.service.session.UserSession;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompleteAccountActivityTest {

    /**
     * Server returned by setUpApp, kept only so tearDown can stop it after each test.
     */
    private PushTestServer push;

    @Before
    public void setUp() throws Exception {
        push = AccountTest.setUpApp();
    }

    @After
    public void tearDown() throws Exception {
        push.stop();
    }

    /** An account made by a Facebook sign-in gets its e-mail, names and postal code, then its preferences. */
    @Test
    public void completionSavesTheProfileAndOpensThePreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The random part after "fb-" gives each run a social token no earlier run has sent.
        String body = "{\"socialAccessToken\":\"fb-" + UUID.randomUUID() + "\"}";
        String token = ApiClientFactory.getSuperCService(app).signInFacebook(RequestBody.create(MediaType.parse("application/json"), body))
                .execute().body().getToken();
        // Sets up the state a first Facebook sign-in leaves behind: this stored profile, then a
        // session whose username is null and whose token comes from the call above.
        AppServices.getUserProfileDao().insert(new UserProfile(null, "4242"));
        AppPreferences.getInstance(app).setSignedIn(null, token);

        String email = "u" + UUID.randomUUID() + "@example.com";
        CompleteAccountActivity.launch(app, false);
        CompleteAccountActivity activity = openStarted(CompleteAccountActivity.class);
        View button = activity.findViewById(R.id.button);
        type(activity, R.id.email, email);
        type(activity, R.id.last_name, "Tremblay");
        type(activity, R.id.first_name, "Jo");
        type(activity, R.id.postal_code, "H2X 1Y7");
        // Every field is filled here, yet the button stays disabled until the agreement box is
        // checked; this line and the one after the checkbox test that rule from both sides.
        assertFalse(button.isEnabled());
        ((CheckBox) activity.findViewById(R.id.agreement_box)).setChecked(true);
        assertTrue(button.isEnabled());

        button.performClick();
        // The save goes through the server, so the test polls until an activity is queued; peek
        // leaves the intent in place for the next line to take and check.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PreferenceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The typed e-mail must reach the preferences username, the stored profile and the
        // session's profile name, each checked in turn.
        assertEquals(email, AppPreferences.getInstance(app).getUsername());
        assertEquals(email, AppConfig.getUserProfile().getEmail());
        assertEquals("Jo", UserSession.getProfile().getName());
    }

    /** Back from the agreement's web view, a filled form can still be sent. */
    @Test
    public void aFilledFormStaysSendableAfterTheScreenStopsAndStartsAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CompleteAccountActivity.launch(app, false);
        // Uses AccountTest.start instead of openStarted so the controller is kept and the test can
        // drive the lifecycle itself.
        ActivityController<CompleteAccountActivity> controller = AccountTest.start(CompleteAccountActivity.class, shadowOf(app).getNextStartedActivity());
        CompleteAccountActivity activity = controller.get();
        // The same 300 ms idle that openStarted performs, needed because that helper is bypassed;
        // without it the typed text would not reach the form's checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        type(activity, R.id.email, "u" + UUID.randomUUID() + "@example.com");
        type(activity, R.id.last_name, "Tremblay");
        type(activity, R.id.first_name, "Jo");
        type(activity, R.id.postal_code, "H2X 1Y7");
        ((CheckBox) activity.findViewById(R.id.agreement_box)).setChecked(true);
        assertTrue(activity.findViewById(R.id.button).isEnabled());

        // Pausing, stopping and restarting stands in for the trip to the agreement's web view; the
        // assertion after it fails if the restart leaves the button disabled.
        controller.pause().stop().restart().start().resume();
        // Runs what the restart posted to the main looper before the button is checked again.
        AccountTest.idle();
        assertTrue(activity.findViewById(R.id.button).isEnabled());
    }
}
