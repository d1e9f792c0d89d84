package com.allara.superc.feature.account.signin;

import static com.allara.superc.feature.account.AccountTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.allara.superc.feature.account.AccountTest;
import com.allara.superc.model.UserProfile;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.ui.TitledInputText;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Helpers of the tests of the account screens from the other versions.
 */
public class AccountScreens {

    /** Opens the activity that the code under test started last. */
    public static <A extends Activity> A openStarted(Class<A> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        A activity = open(type, intent);
        // TitledInputText listens to its text 200 ms after it is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    public static void type(Activity activity, int id, String text) {
        ((TitledInputText) activity.findViewById(id)).editText.setText(text);
        AccountTest.idle();
    }

    /** A new account on the server, signed in as the app does it; answers its e-mail. */
    public static String signedIn(String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = AccountTest.newAccount(password);
        String body = "{\"username\":\"" + email + "\",\"password\":\"" + password + "\"}";
        String token = ApiClientFactory.getSuperCService(app).signIn(RequestBody.create(MediaType.parse("application/json"), body))
                .execute().body().getToken();
        AppServices.getUserProfileDao().insert(new UserProfile(email, null));
        AppPreferences.getInstance(app).setSignedIn(email, token);
        return email;
    }
}
