/*
 * Robolectric test of the sign-up screen, run against the server that AccountTest.setUpApp starts
 * and tearDown stops. It fills the form one field at a time and checks the password rule
 * indicators and the agreement gate on the send button. It then follows the click to the
 * preferences screen and checks the saved username and the session profile.
 */
package com.allara.superc.feature.account.create;

import static com.allara.superc.feature.account.AccountTest.await;
import static com.allara.superc.feature.account.signin.AccountScreens.openStarted;
import static com.allara.superc.feature.account.signin.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import com.allara.superc.feature.account.AccountTest;
import com.allara.superc.feature.account.preferences.PreferenceActivity;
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

import java.util.UUID;

import app.core.common.service.session.UserSession;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateAccountActivityTest {

    private PushTestServer push;

    @Before
    public void setUp() throws Exception {
        push = AccountTest.setUpApp();
    }

    @After
    public void tearDown() throws Exception {
        push.stop();
    }

    /** The form is sent once all is valid and the terms are accepted; the new account goes on to its preferences. */
    @Test
    public void signUpMakesTheAccountAndOpensItsPreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = "u" + UUID.randomUUID() + "@example.com";
        CreateAccountActivity.launch(app, true);
        CreateAccountActivity activity = openStarted(CreateAccountActivity.class);
        // When launch is called with true, the skip button is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.skip_button).getVisibility());
        View button = activity.findViewById(R.id.button);

        type(activity, R.id.email, email);
        type(activity, R.id.last_name, "Tremblay");
        type(activity, R.id.first_name, "Jo");
        // The postal code is typed in lower case with no space, and the button still enables
        // later, so the form accepts this spelling.
        type(activity, R.id.postal_code, "h2x1y7");
        // "abcdefgh" has eight characters and no digit, so eight_chars is selected and one_number
        // is not; "first123" then selects one_number.
        type(activity, R.id.password, "abcdefgh");
        assertTrue(activity.findViewById(R.id.eight_chars).isSelected());
        assertFalse(activity.findViewById(R.id.one_number).isSelected());
        type(activity, R.id.password, "first123");
        assertTrue(activity.findViewById(R.id.one_number).isSelected());
        // All fields are valid but the agreement is unchecked, so the button must still be
        // disabled.
        assertFalse(button.isEnabled());
        ((CheckBox) activity.findViewById(R.id.agreement_box)).setChecked(true);
        assertTrue(button.isEnabled());

        button.performClick();
        // Sign-up goes through the server, so the test waits until the next activity is queued
        // before it reads it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PreferenceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(email, AppPreferences.getInstance(app).getUsername());
        assertEquals("Jo", UserSession.getProfile().getName());
    }
}
