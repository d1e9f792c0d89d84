/*
 * Checks that a Facebook login ends in a signed-in app without reaching Facebook: the test builds
 * the AccessToken and LoginResult by hand and passes them to the fragment's onSuccess. The app's
 * own sign-in path runs from there. setUp starts the app through AccountTest and keeps the
 * returned PushTestServer, and tearDown hands that same instance back. The test then checks three
 * results: the preferences report a signed-in user, the stored profile carries the token's user
 * id, and the profile screen hides its profile section.
 */
package com.allara.superc.feature.social;

import static com.allara.superc.feature.account.AccountTest.await;
import static com.allara.superc.feature.account.AccountTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.allara.superc.feature.account.AccountTest;
import com.allara.superc.feature.account.ConnectionActivity;
import com.allara.superc.feature.account.ProfileActivity;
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
 * Facebook itself cannot be reached: the test hands the fragment's callback the login result that
 * the SDK would, and the app's own path runs from there against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacebookSignInFragmentTest {

    /**
     * Returned by AccountTest.setUpApp and passed back unchanged to tearDownApp, so every test
     * stops the server it started.
     */
    private PushTestServer push;

    @Before
    public void setUp() throws Exception {
        push = AccountTest.setUpApp();
    }

    @After
    public void tearDown() throws Exception {
        AccountTest.tearDownApp(push);
    }

    @Test
    public void facebookLoginSignsInAndTheProfileHidesThePassword() throws Exception {
        final ConnectionActivity activity = open(ConnectionActivity.class);
        // The fragment is looked up by the tag "ConnectionFragment", not by its class name; the
        // cast fails if that tag holds another fragment type.
        FacebookSignInFragment fragment = (FacebookSignInFragment) activity.getSupportFragmentManager().findFragmentByTag("ConnectionFragment");
        // A UUID in the token string gives each run a distinct token, and "4242" is the user id
        // that the profile assertion below expects; the trailing nulls leave the token's other
        // optional fields unset.
        AccessToken token = new AccessToken("fb-" + UUID.randomUUID(), "000000000000000", "4242",
                Collections.singleton("email"), null, null, null, null, null);
        // The granted permissions repeat the token's single "email" permission, and no permission
        // is declined.
        fragment.onSuccess(new LoginResult(token, Collections.singleton("email"), Collections.<String>emptySet()));
        // The activity finishing is taken as the end of the sign-in; the assertions below would
        // otherwise run before the result is stored.
        await(() -> activity.isFinishing());

        assertTrue(AppPreferences.getInstance(RuntimeEnvironment.getApplication()).isSignedIn());
        assertEquals("4242", AppConfig.getUserProfile().getFacebookUserId());
        // A profile reached through Facebook shows no profile section, which holds the password.
        assertEquals(View.GONE, open(ProfileActivity.class).findViewById(R.id.profile_section).getVisibility());
    }
}
