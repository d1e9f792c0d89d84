package com.allara.superc.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allara.superc.TestServer;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.service.notification.NotificationBootstrap;
import com.allara.superc.session.AppPreferences;
import com.evretec.PushTestServer;
import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.metro.superc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The account screens against the stand-in server (stubs/server): each test signs up its own
 * e-mail, since accounts last as long as the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountTest {

    private Application app;
    private AppPreferences preferences;
    private PushTestServer push;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        AppServices.init(app);
        preferences = AppPreferences.getInstance(app);
        // As SuperCApplication does: the push SDK, pointed at a local push server.
        push = new PushTestServer();
        NotificationBootstrap.init(app);
        // The toasts read their pause from the stored config.
        AppServices.getConfigDao().deleteAll();
        AppServices.getConfigDao().insert(ApiClientFactory.getSuperCService(app).getConfig(null).execute().body());
    }

    @After
    public void tearDown() throws Exception {
        push.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds (Retrofit answers on the main thread). */
    static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    static <A extends Activity> A open(Class<A> activity, Intent intent) {
        A started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    static <A extends Activity> A open(Class<A> activity) {
        return open(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.requestFocus();
        edit.setText(text);
        idle();
    }

    private static String newEmail() {
        return "u" + UUID.randomUUID() + "@example.com";
    }

    private static SignUpActivity signUp(String email, String password) {
        SignUpActivity activity = open(SignUpActivity.class);
        type(activity, R.id.email_edit, email);
        type(activity, R.id.password_edit, password);
        type(activity, R.id.confirm_password_edit, password);
        ((SwitchCompat) activity.findViewById(R.id.agreement_switch)).setChecked(true);
        activity.findViewById(R.id.button).performClick();
        return activity;
    }

    private static SignInActivity signIn(String email, String password) {
        SignInActivity activity = open(SignInActivity.class);
        type(activity, R.id.email, email);
        type(activity, R.id.password, password);
        activity.findViewById(R.id.button_sign_in).performClick();
        return activity;
    }

    /** The run: sign up, sign in, change the password, sign out, and the old password fails. */
    @Test
    public void signUpSignInChangePasswordSignOutThenOldPasswordFails() throws Exception {
        final String email = newEmail();
        final SignUpActivity signUp = signUp(email, "first123");
        await(() -> signUp.isFinishing());
        assertTrue(preferences.isSignedIn());
        assertEquals(email, AppConfig.getUserProfile().getEmail());

        final SignInActivity signIn = signIn(email, "first123");
        await(() -> signIn.isFinishing());
        assertEquals(email, preferences.getUsername());
        String token = preferences.getToken();

        ProfileActivity profile = open(ProfileActivity.class);
        assertEquals(email, ((TextView) profile.findViewById(R.id.email_text)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_section).getVisibility());
        profile.findViewById(R.id.password).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        final ChangePasswordActivity change = open(ChangePasswordActivity.class, next);
        type(change, R.id.old_password, "first123");
        type(change, R.id.new_password, "second456");
        type(change, R.id.repeat_password, "second456");
        assertTrue(change.findViewById(R.id.button).isEnabled());
        change.findViewById(R.id.button).performClick();
        await(() -> change.isFinishing());
        assertNotEquals(token, preferences.getToken());

        profile.findViewById(R.id.button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(preferences.isSignedIn());
        assertTrue(profile.isFinishing());

        final SignInActivity again = signIn(email, "first123");
        final TextView error = again.findViewById(R.id.error_text);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.sign_in_fail), error.getText().toString());
        assertFalse(preferences.isSignedIn());
    }
}
