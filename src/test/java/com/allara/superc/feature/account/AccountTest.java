/*
 * Drives the account screens (sign up, sign in, change password, password recovery and sign out)
 * against the local test server and a PushTestServer. setUpApp prepares what the real application
 * start would: the server URL, the app services, notifications, a signed-out session and a freshly
 * fetched config. Every screen is opened through start, which records its controller in a static
 * list so that tearDownApp can destroy it after the test. Server calls answer on the main thread,
 * so tests type and click through helpers that idle the main looper, then await the screen
 * finishing or its error text showing. The helpers are public static so that other test classes
 * can reuse them.
 */
package com.allara.superc.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allara.superc.TestServer;
import com.allara.superc.model.UserProfile;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.service.notification.NotificationBootstrap;
import com.allara.superc.session.AppPreferences;
import com.evretec.PushTestServer;
import com.metro.superc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The account screens against the stand-in server (stubs/server). Accounts last as long as the
 * server, so each test uses new e-mails. The helpers also serve the social and plus tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountTest {

    /**
     * Static so the shared helpers can record screens for other test classes too. Each entry is
     * destroyed and the list emptied in tearDownApp.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Application app;
    private AppPreferences preferences;
    private PushTestServer push;

    @Before
    public void setUp() throws Exception {
        push = setUpApp();
        app = RuntimeEnvironment.getApplication();
        preferences = AppPreferences.getInstance(app);
    }

    @After
    public void tearDown() throws Exception {
        tearDownApp(push);
    }

    /** What SuperCApplication and the first config update do, against local servers. */
    public static PushTestServer setUpApp() throws Exception {
        // The server URL property must be set before the Retrofit services are built.
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppServices.init(app);
        PushTestServer push = new PushTestServer();
        NotificationBootstrap.init(app);
        // Clears any session left by an earlier test, so each test starts signed out.
        AppPreferences.getInstance(app).signOut(app);
        AppServices.getConfigDao().deleteAll();
        // The server's config is fetched synchronously and stored after the old rows are deleted,
        // so exactly one fresh config is present.
        AppServices.getConfigDao().insert(ApiClientFactory.getSuperCService(app).getConfig(null).execute().body());
        return push;
    }

    /**
     * Ends the test's screens: a started BaseActivity keeps its receivers in LocalBroadcastManager,
     * and a later test's "broadcastTokenExpired" would restart the app through it.
     */
    public static void tearDownApp(PushTestServer push) throws Exception {
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy each screen so that its broadcast receivers are removed.
            controller.pause().stop().destroy();
        }
        opened.clear();
        // The push server is stopped after the screens, once nothing is left to use it.
        push.stop();
    }

    public static void idle() {
        // Runs 20 ms of main-looper time, which is enough for posted work and short delays to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds (Retrofit answers on the main thread). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The wait allows 60 s of real time; past that, the assertion fails with "timed out".
        long deadline = System.currentTimeMillis() + 60000;
        while (true) {
            idle();
            // The condition is checked after each idle, so an answer already queued is seen
            // without sleeping.
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // A real sleep gives network threads time to answer before the next idle.
            Thread.sleep(20);
        }
    }

    public static <A extends Activity> ActivityController<A> start(Class<A> activity, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(activity, intent).setup();
        opened.add(controller);
        // One idle after setup lets the screen's posted start-up work run before the test types.
        idle();
        return controller;
    }

    public static <A extends Activity> A open(Class<A> activity, Intent intent) {
        return start(activity, intent).get();
    }

    public static <A extends Activity> A open(Class<A> activity) {
        return open(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /** Clicks, then runs the main looper, which lets ButterKnife's debounced clicks through again. */
    public static void click(Activity activity, int id) {
        // The click is on the view's own listener, without touch events; the idle that follows is
        // what allows the next click.
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        // Focus moves to the field first, so the field that had it loses focus and gets its
        // leave-the-field check.
        edit.requestFocus();
        edit.setText(text);
        idle();
    }

    static int icon(Activity activity, int id) {
        // Answers the resource id the image's drawable was created from, for comparison with
        // R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static TextView awaitError(Activity activity) throws Exception {
        final TextView error = activity.findViewById(R.id.error_text);
        await(() -> error.getVisibility() == View.VISIBLE);
        return error;
    }

    /** A new account made straight on the server (POST me without a token); answers its e-mail. */
    public static String newAccount(String password) throws Exception {
        // A random UUID keeps the e-mail unique for the whole life of the server.
        String email = "u" + UUID.randomUUID() + "@example.com";
        String body = "{\"credentials\":{\"username\":\"" + email + "\",\"password\":\"" + password + "\"},"
                + "\"profile\":{\"name\":\"Ann\",\"clientCode\":\"4012345\"}}";
        ApiClientFactory.getSuperCService(RuntimeEnvironment.getApplication())
                .signUp(RequestBody.create(MediaType.parse("application/json"), body)).execute();
        return email;
    }

    private static SignUpActivity signUp(String email, String password) {
        SignUpActivity activity = open(SignUpActivity.class);
        type(activity, R.id.email_edit, email);
        type(activity, R.id.password_edit, password);
        type(activity, R.id.confirm_password_edit, password);
        // With every field filled, the button stays disabled until the agreement switch is turned
        // on.
        assertFalse(activity.findViewById(R.id.button).isEnabled());
        ((SwitchCompat) activity.findViewById(R.id.agreement_switch)).setChecked(true);
        click(activity, R.id.button);
        return activity;
    }

    public static SignInActivity signIn(String email, String password) {
        SignInActivity activity = open(SignInActivity.class);
        type(activity, R.id.email, email);
        type(activity, R.id.password, password);
        click(activity, R.id.button_sign_in);
        return activity;
    }

    /** Sign up, sign in, change the password, sign out, and the old password fails. */
    @Test
    public void signUpSignInChangePasswordSignOutThenOldPasswordFails() throws Exception {
        final String email = "u" + UUID.randomUUID() + "@example.com";
        final SignUpActivity signUp = signUp(email, "first123");
        // Success finishes the sign-up screen, leaves the user signed in and stores a profile with
        // the same e-mail.
        await(() -> signUp.isFinishing());
        assertTrue(preferences.isSignedIn());
        assertEquals(email, AppConfig.getUserProfile().getEmail());

        final SignInActivity signIn = signIn(email, "first123");
        await(() -> signIn.isFinishing());
        assertEquals(email, preferences.getUsername());
        // The token is kept so the test can check that a password change replaces it.
        String token = preferences.getToken();

        ProfileActivity profile = open(ProfileActivity.class);
        assertEquals(email, ((TextView) profile.findViewById(R.id.email_text)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_section).getVisibility());
        click(profile, R.id.password);
        // The intent the profile screen started is reused, so the change screen gets whatever
        // extras the profile passed.
        final ChangePasswordActivity change = open(ChangePasswordActivity.class, shadowOf(app).getNextStartedActivity());
        type(change, R.id.old_password, "first123");
        type(change, R.id.new_password, "second456");
        type(change, R.id.repeat_password, "second456");
        click(change, R.id.button);
        await(() -> change.isFinishing());
        assertNotEquals(token, preferences.getToken());

        click(profile, R.id.button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(preferences.isSignedIn());
        assertNull(AppConfig.getUserProfile());
        assertTrue(profile.isFinishing());

        // The old password is now rejected, showing the sign-in failure text and leaving the user
        // signed out.
        TextView error = awaitError(signIn(email, "first123"));
        assertEquals(app.getString(R.string.sign_in_fail), error.getText().toString());
        assertFalse(preferences.isSignedIn());
    }

    @Test
    public void recoverSendsTheResetOnlyForAnAccount() throws Exception {
        String email = newAccount("first123");
        final ForgetPasswordActivity activity = open(ForgetPasswordActivity.class);
        // Text that is not an e-mail keeps the submit button disabled.
        type(activity, R.id.email, "not an e-mail");
        assertFalse(activity.findViewById(R.id.button).isEnabled());
        type(activity, R.id.email, "u" + UUID.randomUUID() + "@example.com");
        click(activity, R.id.button);
        // A well-formed e-mail with no account gets the submit-failure error, and the screen stays
        // open.
        assertEquals(app.getString(R.string.forget_password_submit_fail), awaitError(activity).getText().toString());

        type(activity, R.id.email, email);
        click(activity, R.id.button);
        // The registered e-mail is accepted and the screen finishes.
        await(() -> activity.isFinishing());
    }

    @Test
    public void signInChecksTheFieldsBeforeAnyRequest() {
        SignInActivity activity = open(SignInActivity.class);
        // "jo@" has no domain and is marked invalid at once; a full address is marked valid.
        type(activity, R.id.email, "jo@");
        assertEquals(R.drawable.vc_invalid, icon(activity, R.id.email_image));
        type(activity, R.id.email, "jo@example.com");
        assertEquals(R.drawable.vc_valid, icon(activity, R.id.email_image));
        // A short password is pending while typed and invalid once the field is left.
        type(activity, R.id.password, "abc1");
        assertEquals(R.drawable.vc_pending, icon(activity, R.id.password_image));
        activity.findViewById(R.id.email).requestFocus();
        // Moving focus to the e-mail field is leaving the password field, so the four-character
        // password turns from pending to invalid.
        assertEquals(R.drawable.vc_invalid, icon(activity, R.id.password_image));

        click(activity, R.id.button_sign_in);
        // The error shows and no dialog appears, so the invalid form never reaches the server.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_text).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void changePasswordNeedsTheOldPasswordAndAMatchingRepeat() throws Exception {
        String email = newAccount("first123");
        final SignInActivity signIn = signIn(email, "first123");
        await(() -> signIn.isFinishing());
        // The screen is opened directly with a profile holding only the e-mail, after a real
        // sign-in.
        Intent intent = new Intent(app, ChangePasswordActivity.class).putExtra("userProfile", new UserProfile(email, null));
        ChangePasswordActivity activity = open(ChangePasswordActivity.class, intent);
        View button = activity.findViewById(R.id.button);
        type(activity, R.id.new_password, "second456");
        type(activity, R.id.repeat_password, "second457");
        // "second457" does not match, but the repeat field still has focus, so it is only pending.
        assertEquals(R.drawable.vc_pending, icon(activity, R.id.repeat_image));
        type(activity, R.id.old_password, "   ");
        // Typing in the old-password field takes focus from the repeat field, which then shows the
        // mismatch as invalid.
        assertEquals(R.drawable.vc_invalid, icon(activity, R.id.repeat_image));
        assertFalse(button.isEnabled());
        type(activity, R.id.repeat_password, "second456");
        // A matching repeat is not enough while the old password is blank.
        assertFalse(button.isEnabled());
        type(activity, R.id.old_password, "wrong123");
        // Any non-blank old password enables the button; "wrong123" is rejected later by the
        // server, not here.
        assertTrue(button.isEnabled());

        click(activity, R.id.button);
        assertEquals(app.getString(R.string.change_password_incorrect), awaitError(activity).getText().toString());
        // On the incorrect-password error the screen stays open for another try.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signUpOfAnExistingEmailShowsItExists() throws Exception {
        // The e-mail already belongs to an account, so sign-up shows the exists error whatever
        // password is used, and no one is signed in.
        TextView error = awaitError(signUp(newAccount("first123"), "other123"));
        assertEquals(app.getString(R.string.sign_up_exist), error.getText().toString());
        assertFalse(preferences.isSignedIn());
    }
}
