/*
 * Robolectric tests of the sign-in screen against the server from AccountTest.setUpApp, one for
 * e-mail sign-in and one for a first Facebook sign-in. The e-mail test waits for the coupon total
 * and checks the error shown after a wrong password. It then checks that the right password signs
 * in, stores the profile and closes the screen. The Facebook test feeds the activity a built login
 * result and checks that a profile with no e-mail is sent to account completion instead of
 * closing.
 */
package com.allara.superc.feature.account.signin;

import static com.allara.superc.feature.account.AccountTest.await;
import static com.allara.superc.feature.account.signin.AccountScreens.openStarted;
import static com.allara.superc.feature.account.signin.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allara.superc.feature.account.AccountTest;
import com.allara.superc.feature.account.complete.CompleteAccountActivity;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.session.AppPreferences;
import com.evretec.PushTestServer;
import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.metro.superc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.UUID;

/**
 * signin/SignInActivity against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInActivityTest {

    /**
     * Server from setUpApp, stopped in tearDown after each test.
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

    /** The total of the coupons on offer shows; a wrong password is refused, the right one signs in. */
    @Test
    public void emailSignInSignsInAndCloses() throws Exception {
        String email = AccountTest.newAccount("first123");
        SignInActivity.launch(RuntimeEnvironment.getApplication(), false);
        final SignInActivity activity = openStarted(SignInActivity.class);
        // When launch is called with false, button_pass is gone; the Facebook test shows it
        // visible with true.
        assertEquals(View.GONE, activity.findViewById(R.id.button_pass).getVisibility());
        final TextView total = activity.findViewById(R.id.total_amount);
        // The total arrives after the screen opens, so the test waits for the text "$3" instead of
        // reading it once.
        await(() -> "$3".equals(total.getText().toString()));

        type(activity, R.id.email, email);
        type(activity, R.id.password, "wrong123");
        activity.findViewById(R.id.button_sign_in).performClick();
        final TextView error = activity.findViewById(R.id.error_text);
        // The error view is watched through its text length, and the exact message is compared
        // after that.
        await(() -> error.getText().length() > 0);
        assertEquals(activity.getString(R.string.sign_in_fail), error.getText().toString());

        type(activity, R.id.password, "first123");
        activity.findViewById(R.id.button_sign_in).performClick();
        // A successful sign-in finishes the activity; the session and stored profile are checked
        // only after that.
        await(activity::isFinishing);
        assertTrue(AppPreferences.getInstance(activity).isSignedIn());
        assertEquals(email, AppConfig.getUserProfile().getEmail());
    }

    /** A first Facebook sign-in makes an account without an e-mail: it is completed first. */
    @Test
    public void facebookSignInOfANewAccountOpensItsCompletion() throws Exception {
        SignInActivity.launch(RuntimeEnvironment.getApplication(), true);
        final SignInActivity activity = openStarted(SignInActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_pass).getVisibility());
        // A Facebook access token built by hand with a random token string, user id "4242" and the
        // "email" permission; its other arguments are null.
        AccessToken token = new AccessToken("fb-" + UUID.randomUUID(), "000000000000000", "4242",
                Collections.singleton("email"), null, null, null, null, null);
        // Calls the activity's Facebook callback directly, so no Facebook login screen is
        // involved.
        activity.onSuccess(new LoginResult(token, Collections.singleton("email"), Collections.<String>emptySet()));
        await(() -> AppPreferences.getInstance(activity).isSignedIn());
        // After the session is stored, the looper is run so that the navigation that follows
        // sign-in is queued before the checks.
        AccountTest.idle();

        assertEquals("4242", AppConfig.getUserProfile().getFacebookUserId());
        // The profile has the Facebook id but no e-mail; in that case the activity stays open and
        // queues the completion screen with FROM_ON_BOARDING set to true.
        assertNull(AppConfig.getUserProfile().getEmail());
        assertFalse(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompleteAccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FROM_ON_BOARDING", false));
    }
}
