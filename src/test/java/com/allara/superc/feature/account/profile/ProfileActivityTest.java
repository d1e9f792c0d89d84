/*
 * Robolectric test of the profile screen for accounts made by signedIn. It waits for the profile
 * to load, checks that the password row opens the change-password screen, edits two fields and
 * confirms the save prompt shown on leaving. The server copy is checked afterwards. A second
 * account is then used to test that sign-out ends the session and closes the screen.
 */
package com.allara.superc.feature.account.profile;

import static com.allara.superc.feature.account.AccountTest.await;
import static com.allara.superc.feature.account.signin.AccountScreens.openStarted;
import static com.allara.superc.feature.account.signin.AccountScreens.signedIn;
import static com.allara.superc.feature.account.signin.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.allara.superc.feature.account.AccountTest;
import com.allara.superc.feature.account.password.ChangePasswordActivity;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.ui.TitledInputText;
import com.evretec.PushTestServer;
import com.metro.superc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileActivityTest {

    private PushTestServer push;

    @Before
    public void setUp() throws Exception {
        push = AccountTest.setUpApp();
    }

    @After
    public void tearDown() throws Exception {
        push.stop();
    }

    /** The loaded profile is edited; leaving asks to save, and yes saves it on the server. Sign-out ends the session. */
    @Test
    public void editedProfileIsSavedOnLeavingAndSignOutEndsTheSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = signedIn("first123");
        ProfileActivity.start(app);
        final ProfileActivity activity = openStarted(ProfileActivity.class);
        final TitledInputText emailText = activity.findViewById(R.id.email);
        // The profile loads after the screen opens, so edits wait until the e-mail field shows the
        // account's e-mail.
        await(() -> email.equals(emailText.getText()));
        activity.findViewById(R.id.password).performClick();
        // getNextStartedActivity removes this intent from the queue, so it is not seen again
        // later.
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        type(activity, R.id.first_name, "Jo");
        type(activity, R.id.postal_code, "h2x 1y7");
        // Leaving with unsaved edits shows a dialog; its positive button is pressed to save before
        // the screen closes.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
        String token = AppPreferences.getInstance(app).getToken();
        // The name is read back from the server with the stored token, not from the screen, to
        // prove the save went through.
        assertEquals("Jo", ApiClientFactory.getSuperCService(app).getUserInfo("Bearer " + token).execute().body().getName());

        // A new account and session give the sign-out part a fresh start.
        signedIn("first123");
        ProfileActivity.start(app);
        final ProfileActivity second = openStarted(ProfileActivity.class);
        second.findViewById(R.id.logout_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sign-out confirmation is handled on the main looper, so it is run before checking
        // the session and the finished screen.
        AccountTest.idle();
        assertFalse(AppPreferences.getInstance(app).isSignedIn());
        assertTrue(second.isFinishing());
    }
}
