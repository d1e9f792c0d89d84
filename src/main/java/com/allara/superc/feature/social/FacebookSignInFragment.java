/*
 * Base fragment for screens that sign in with Facebook. Subclasses call loginWithFacebook, the
 * Facebook SDK reports back to this class as the login callback, and a successful login is
 * exchanged for an app token. TokenCallback then fetches the user's profile with that token, saves
 * it together with the Facebook user id, records the signed-in session and closes the activities
 * of the task. The access token kept in onSuccess is shared with the nested callback, which reads
 * its user id later.
 */
package com.allara.superc.feature.social;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.base.fragment.BaseFragment;
import com.allara.superc.dao.UserProfileDao;
import com.allara.superc.model.Config;
import com.allara.superc.model.Token;
import com.allara.superc.model.UserProfile;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.service.notification.NotificationBootstrap;
import com.allara.superc.ui.ProgressDialogBuilder;
import com.allara.superc.utils.ToastUtils;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class FacebookSignInFragment extends BaseFragment implements FacebookCallback<LoginResult> {

    private Dialog progressDialog;
    /**
     * Set in onSuccess and read later in TokenCallback to attach the Facebook user id to the saved
     * profile.
     */
    private AccessToken accessToken;
    private CallbackManager callbackManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // initialise the Facebook SDK
        FacebookSdk.sdkInitialize(getContext().getApplicationContext());

        // LoginManager reports outcomes to this fragment's onSuccess, onCancel and onError, but
        // only after callbackManager has been fed the activity result.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook login result would never reach onSuccess or
        // onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void loginWithFacebook() {

        // Passing the fragment makes the login result come back through its onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(FacebookSignInFragment.this, Arrays.asList("public_profile", "email", "user_birthday"));
    }

    @Override
    public void onSuccess(LoginResult loginResult) {

        accessToken = loginResult.getAccessToken();
        JsonObject json = new JsonObject();
        // The server exchanges the Facebook access token for its own token; the body is just
        // {socialAccessToken: ...}.
        json.addProperty("socialAccessToken", accessToken.getToken());

        progressDialog = new ProgressDialogBuilder(getContext()).show();

        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), json.toString());
        ApiClientFactory.getSuperCService(getContext()).signInFacebook(body).enqueue(new TokenCallback());
    }

    /**
     * A cancelled login shows nothing and sends no request.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {

        Toast.makeText(getContext(), R.string.sign_up_fail, Toast.LENGTH_SHORT).show();
    }

    public class TokenCallback implements Callback<Token> {

        @Override
        public void onResponse(Call<Token> call, Response<Token> response) {

            // A success response without a token is treated as a failure.
            if (response.isSuccessful() && response.body() != null && response.body().getToken() != null) {

                final String token = response.body().getToken();
                ApiClientFactory.getSuperCService(getContext()).getUserInfo("Bearer " + token).enqueue(new Callback<UserProfile>() {

                    @Override
                    public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {

                        final UserProfile userProfile = response.body();

                        if (response.isSuccessful() && userProfile != null) {

                            // The profile is saved inside a database transaction before the
                            // session is marked signed in.
                            userProfile.setFacebookUserId(accessToken.getUserId());

                            UserProfileDao profileDao = AppServices.userProfileDao();
                            profileDao.getDatabase().beginTransaction();
                            profileDao.save(userProfile);
                            profileDao.getDatabase().setTransactionSuccessful();
                            profileDao.getDatabase().endTransaction();

                            if (progressDialog != null) {

                                progressDialog.dismiss();
                            }

                            if (getActivity() != null && getContext() != null) {

                                // Stores the email and the app token together as the signed-in
                                // session, then sets up notifications for it.
                                AppPreferences.getInstance(getContext()).setSignedIn(userProfile.getEmail(), token);
                                NotificationBootstrap.bootstrap(getContext());
                                ToastUtils.showToastByResource(getActivity(), R.string.sign_up_success_title, -1, Config.PAUSE_TIME_ACCOUNT_CREATION);
                                // finishAffinity closes this activity and every activity below it
                                // in the task that shares its affinity.
                                getActivity().finishAffinity();
                            }

                        } else {
                            // A failed profile fetch lands in the inner onFailure, which only
                            // dismisses the dialog and logs; the user sees no message and no
                            // session is stored.
                            onFailure(call, new Exception(String.valueOf(response.errorBody())));
                        }
                    }

                    @Override
                    public void onFailure(Call<UserProfile> call, Throwable t) {

                        if (progressDialog != null) {

                            progressDialog.dismiss();
                        }

                        Log.e("Super C API Fail", t.getMessage(), t);
                    }
                });

            } else {
                onFailure(call, new Exception(String.valueOf(response.errorBody())));
            }
        }

        @Override
        public void onFailure(Call<Token> call, Throwable t) {

            // Both failure paths only dismiss the progress dialog and log; nothing is shown to the
            // user and nothing is stored.
            if (progressDialog != null) {

                progressDialog.dismiss();
            }

            Log.e("Super C API Fail", t.getMessage(), t);
        }
    }
}
