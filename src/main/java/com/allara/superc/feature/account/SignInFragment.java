/*
 * Signs a user in with an email and password, or through Facebook using the parent fragment. Both
 * fields share one TextWatcher, and which field has focus decides which icon it updates. The
 * password field also reacts to focus changes while the fragment is resumed. Sign-in is a two-step
 * asynchronous chain. The JSON credentials request returns a token, and the token then fetches the
 * user's profile. The profile is stored in a database transaction before the session is marked
 * signed in and all activities in the task are closed. The email and the progress dialog are kept
 * in fields because the nested callbacks run after signIn returns.
 */
package com.allara.superc.feature.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.dao.UserProfileDao;
import com.allara.superc.feature.social.FacebookSignInFragment;
import com.allara.superc.model.Token;
import com.allara.superc.model.UserProfile;
import com.allara.superc.model.enums.ErrorType;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.service.notification.NotificationBootstrap;
import com.allara.superc.ui.ProgressDialogBuilder;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.ErrorViewUtils;
import com.allara.superc.utils.Validator;
import com.metro.superc.R;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInFragment extends FacebookSignInFragment implements TextWatcher, View.OnFocusChangeListener, Callback<Token> {
    @BindView(R.id.email)
    EditText emailEdit;

    @BindView(R.id.email_image)
    ImageView emailImage;

    @BindView(R.id.password)
    EditText passwordEdit;

    @BindView(R.id.password_image)
    ImageView passwordImage;

    @BindView(R.id.error_text)
    TextView errorText;

    @BindView(R.id.sign_in_facebook)
    View facebook;

    private AlertDialog progressDialog;
    /**
     * The trimmed address captured in signIn. The profile callback reads it and stores it with the
     * token.
     */
    private String email;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emailEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);

        // The Facebook button is enabled from the current environment's flag, which is read once
        // when the view is created.
        facebook.setEnabled(AppPreferences.getInstance(getContext()).getEnvironment().isFacebookActive());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so focus decides which icon s belongs to. Text that
        // changes while neither field has focus updates no icon.
        if (emailEdit.isFocused()) {
            emailImage.setImageResource(Validator.isEmail(s.toString()) ? R.drawable.vc_valid : R.drawable.vc_invalid);
        } else if (passwordEdit.isFocused()) {
            // While the user is typing, a password that fails the check shows the pending icon,
            // not the invalid one. The invalid icon appears only when the field loses focus.
            passwordImage.setImageResource(Validator.isPassword(s.toString()) ? R.drawable.vc_valid : R.drawable.vc_pending);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the password field registers this listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.password:
                if (hasFocus) {
                    passwordImage.setImageResource(Validator.isPassword(passwordEdit.getText().toString()) ? R.drawable.vc_valid : R.drawable.vc_pending);
                } else {
                    boolean valid = Validator.isPassword(passwordEdit.getText().toString());

                    passwordImage.setImageResource(valid ? R.drawable.vc_valid : R.drawable.vc_invalid);
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The focus listener is set in onResume and removed in onPause, so focus changes while the
        // fragment is not in the foreground leave the icon unchanged.
        passwordEdit.setOnFocusChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        passwordEdit.setOnFocusChangeListener(null);
    }

    @OnClick(R.id.button_sign_in)
    public void signIn() {
        email = emailEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();

        // Both checks run again here because nothing in this fragment disables the sign-in button.
        // If a check fails, the sign-in error is shown and no request is sent.
        if (Validator.isEmail(email) && Validator.isPassword(password)) {
            AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_click), getString(R.string.ACTION_connect), getString(R.string.SCREEN_SignInActivity));
            progressDialog = new ProgressDialogBuilder(getContext()).show();
            errorText.setVisibility(View.INVISIBLE);

            JSONObject object = new JSONObject();

            // put declares the checked JSONException. If it were thrown, the method would return
            // without sending a request.
            try {
                object.put("username", email);
                object.put("password", password);
            } catch (Exception e) {
                return;
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());

            // The reply is delivered to this fragment's onResponse or onFailure below.
            ApiClientFactory.getSuperCService(getContext()).signIn(requestBody).enqueue(this);
        } else {
            ErrorViewUtils.showErrorText(errorText, R.string.sign_in_fail, null);
        }
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        // Success needs a 2xx code, a body and a non-null token. If any of these is missing, the
        // later branches handle the reply.
        if (response.isSuccessful() && response.body() != null && response.body().getToken() != null) {
            final String token = response.body().getToken();

            // With the token, load the user's profile before completing the sign-in
            Call<UserProfile> callProfile = ApiClientFactory.getSuperCService(getContext()).getUserInfo("Bearer " + token);
            // The token is sent as a Bearer value. The anonymous callback captures token, while
            // email is read from the field when the profile reply arrives.
            callProfile.enqueue(new Callback<UserProfile>() {
                @Override
                public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        UserProfileDao userProfileDao = AppServices.getUserProfileDao();
                        // The profile is saved inside a transaction that is marked successful
                        // before it ends, so the save commits as a single unit.
                        userProfileDao.getDatabase().beginTransaction();
                        userProfileDao.save(response.body());
                        userProfileDao.getDatabase().setTransactionSuccessful();
                        userProfileDao.getDatabase().endTransaction();

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // Storing the session, restarting notifications and closing the task all
                        // need a live activity, so they are skipped if the fragment was detached
                        // in the meantime.
                        if (getActivity() != null && getContext() != null) {
                            AppPreferences.getInstance(getContext()).setSignedIn(email, token);

                            NotificationBootstrap.start(getContext());
                            // finishAffinity closes this activity and every activity beneath it in
                            // the task, so no sign-in screen stays on the back stack.
                            getActivity().finishAffinity();
                        }
                    } else {
                        // A failed profile reply goes to the inner onFailure, so it shows the
                        // general sign-in error, not the wrong-credentials message.
                        onFailure(call, new Exception(String.valueOf(response.errorBody())));
                    }
                }

                @Override
                public void onFailure(Call<UserProfile> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    Log.e("Sign In", "Super C API Fail", t);
                    ErrorViewUtils.showErrorText(errorText, R.string.sign_in_error, progressDialog);
                }
            });
        } else if (response.code() == ErrorType.FORBIDDEN.getId()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            Log.e("Sign In", "Super C API Fail", new Exception(response.errorBody().toString()));
            ErrorViewUtils.showErrorText(errorText, R.string.sign_in_fail, progressDialog);
        } else {
            // Every other status goes to onFailure, including a 2xx reply with no body or no
            // token, and is reported like a network error.
            onFailure(call, new Exception(String.valueOf(response.errorBody())));
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        Log.e("Sign In", "Super C API Fail", t);
        ErrorViewUtils.showErrorText(errorText, R.string.sign_in_error, progressDialog);
    }

    @OnClick(R.id.sign_in_facebook)
    public void signInFacebook() {
        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_click), getString(R.string.ACTION_connect_facebook), getString(R.string.SCREEN_SignInActivity));
        // loginWithFacebook is inherited from FacebookSignInFragment. The analytics event is sent
        // before it starts.
        loginWithFacebook();
    }

    @OnClick(R.id.forget_password)
    public void forgetPassword() {
        // Opens the reset screen on top of this one, which stays on the back stack.
        ForgetPasswordActivity.start(getContext());
    }

    @OnClick(R.id.button_sign_up)
    public void signUp() {
        SignUpActivity.start(getContext());
    }
}
