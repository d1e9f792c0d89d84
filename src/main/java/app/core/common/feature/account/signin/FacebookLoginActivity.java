/*
 * Wires the Facebook SDK login into a sign-in screen, leaving the sign-in call itself to a
 * subclass. onCreate reads the onboarding flag, initializes the SDK and registers this activity as
 * the login callback. onActivityResult forwards results to the callback manager, which then calls
 * onSuccess, onCancel or onError. onSuccess keeps the access token and passes a JSON body to
 * loginWithFacebook along with this activity as the LoginCallback, so onProfileLoaded can later
 * stamp the token's user id on the loaded profile.
 */
package app.core.common.feature.account.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.allara.superc.base.activity.BaseActivity;
import com.allara.superc.model.UserProfile;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.JsonObject;
import com.metro.superc.R;

import java.util.Arrays;

import app.auth.LoginCallback;
import app.core.client.service.session.SessionEvents;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base of a sign-in screen: its toolbar, whether it was opened from onboarding (extra
 * "FROM_ON_BOARDING"), and the Facebook login, whose access token it hands to loginWithFacebook
 * as the body of the social sign-in; the Facebook user id is kept on the signed-in profile.
 */
public abstract class FacebookLoginActivity extends BaseActivity implements FacebookCallback<LoginResult>, LoginCallback {

    public static final String FROM_ON_BOARDING = "FROM_ON_BOARDING";

    protected boolean fromOnBoarding;
    protected final SessionEvents sessionStore = new SessionEvents(this);
    private CallbackManager callbackManager;
    private AccessToken accessToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the extra is absent, so any screen not opened from onboarding
        // leaves the flag unset.
        fromOnBoarding = getIntent().getBooleanExtra(FROM_ON_BOARDING, false);
        // The SDK is initialized before the callback manager is created and the login manager is
        // used below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the Facebook login result never reaches onSuccess, onCancel or
        // onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    protected void setupToolbar(Toolbar toolbar) {
        // The toolbar's own views (title, skip button) make its content.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void startFacebookLogin() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_birthday"));
    }

    public abstract void loginWithFacebook(RequestBody body, LoginCallback loginCallback);

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Kept in a field because onProfileLoaded runs later, once the profile request answers,
        // and reads the user id from it.
        accessToken = loginResult.getAccessToken();
        JsonObject json = new JsonObject();
        json.addProperty("socialAccessToken", accessToken.getToken());
        // The body is {"socialAccessToken": token}. This activity is passed as the callback so the
        // loaded profile gets the Facebook user id.
        loginWithFacebook(RequestBody.create(MediaType.parse("application/json"), json.toString()), this);
    }

    @Override
    public void onProfileLoaded(UserProfile profile) {
        // Reached through the callback handed to loginWithFacebook in onSuccess, after accessToken
        // has been set there.
        profile.setFacebookUserId(accessToken.getUserId());
    }

    /**
     * A cancelled login shows nothing and leaves the screen as it was.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(this, R.string.sign_in_error, Toast.LENGTH_SHORT).show();
    }
}
