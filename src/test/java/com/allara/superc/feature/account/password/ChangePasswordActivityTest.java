/*
 * Robolectric test of the change-password screen for an account that signedIn creates on the
 * server with password "first123". It checks the rules that enable the button, then a refused
 * attempt with a wrong current password. A successful change follows, and a direct API sign-in
 * proves the server now takes the new password.
 */
package com.allara.superc.feature.account.password;

import static com.allara.superc.feature.account.AccountTest.await;
import static com.allara.superc.feature.account.signin.AccountScreens.openStarted;
import static com.allara.superc.feature.account.signin.AccountScreens.signedIn;
import static com.allara.superc.feature.account.signin.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.allara.superc.feature.account.AccountTest;
import com.allara.superc.service.api.ApiClientFactory;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangePasswordActivityTest {

    private PushTestServer push;

    @Before
    public void setUp() throws Exception {
        push = AccountTest.setUpApp();
    }

    @After
    public void tearDown() throws Exception {
        push.stop();
    }

    /** A wrong current password is refused; the right one changes it, and the new one signs in. */
    @Test
    public void changeNeedsTheCurrentPasswordThenTheNewOneSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The token is kept so the test can show that a refused change leaves the stored session
        // as it was.
        String email = signedIn("first123");
        String token = AppPreferences.getInstance(app).getToken();
        ChangePasswordActivity.start(app);
        final ChangePasswordActivity activity = openStarted(ChangePasswordActivity.class);
        View button = activity.findViewById(R.id.button);
        type(activity, R.id.new_password, "second456");
        assertTrue(activity.findViewById(R.id.one_number_new).isSelected());
        // "second45" is one character short of the new password; with this mismatch the button
        // stays disabled even though all three fields hold text.
        type(activity, R.id.repeat_password, "second45");
        type(activity, R.id.old_password, "wrong123");
        assertFalse(button.isEnabled());
        type(activity, R.id.repeat_password, "second456");
        assertTrue(button.isEnabled());

        button.performClick();
        final TextView error = activity.findViewById(R.id.error_text);
        // The refusal comes back from the server, so the test waits until the error view becomes
        // visible and only then compares its text.
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.change_password_incorrect), error.getText().toString());
        assertEquals(token, AppPreferences.getInstance(app).getToken());

        // Only the current password is corrected; the new and repeated fields still hold
        // "second456" from before.
        type(activity, R.id.old_password, "first123");
        button.performClick();
        await(activity::isFinishing);
        // This sign-in goes through the API client, not the screen; a 200 code for "second456"
        // shows the server saved the change.
        String body = "{\"username\":\"" + email + "\",\"password\":\"second456\"}";
        assertEquals(200, ApiClientFactory.getSuperCService(app).signIn(RequestBody.create(MediaType.parse("application/json"), body)).execute().code());
    }
}
