/*
 * Screen that lets a user change their password: it checks the old, new and repeated passwords as
 * they are typed, enables the submit button only when all three are acceptable, and then sends one
 * update request carrying the old and new credentials. signUpInfo is handed to the layout binding;
 * validation and the request read the new password from it, while the old password is read
 * straight from oldEdit. Text watchers on all three fields drive the icon and button updates, and
 * focus listeners attached only while resumed switch the icons to invalid as the user leaves a
 * field. A successful response replaces the stored token and closes the activity.
 */
package com.allara.superc.feature.account;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.base.fragment.BaseFragment;
import com.allara.superc.databinding.FragmentChangePasswordBinding;
import com.allara.superc.model.Config;
import com.allara.superc.model.SignUpInfo;
import com.allara.superc.model.Token;
import com.allara.superc.model.UserProfile;
import com.allara.superc.model.enums.ErrorType;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.ui.ProgressDialogBuilder;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.ErrorViewUtils;
import com.allara.superc.utils.ToastUtils;
import com.metro.superc.R;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends BaseFragment implements TextWatcher, View.OnFocusChangeListener {

    @BindView(R.id.new_password)
    EditText newEdit;

    @BindView(R.id.repeat_password)
    EditText repeatEdit;

    @BindView(R.id.old_password)
    EditText oldEdit;

    @BindView(R.id.new_image)
    ImageView newImage;

    @BindView(R.id.repeat_image)
    ImageView repeatImage;

    @BindView(R.id.button)
    Button button;

    @BindView(R.id.error_text)
    TextView errorText;

    /**
     * Backs the data binding; its validatePassword and validateConfirmPassword results decide the
     * icons and the button state.
     */
    private SignUpInfo signUpInfo;
    /**
     * Created on each submit and dismissed either by the success path or through ErrorViewUtils on
     * failure.
     */
    private AlertDialog progressDialog;
    /**
     * Read from the "userProfile" argument; only its email is used, in the request body.
     */
    private UserProfile profile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        FragmentChangePasswordBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_password, container, false);
        signUpInfo = new SignUpInfo();

        profile = getArguments().getParcelable("userProfile");

        binding.setSignUpInfo(signUpInfo);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        oldEdit.addTextChangedListener(this);
        newEdit.addTextChangedListener(this);
        repeatEdit.addTextChangedListener(this);
    }

    @OnClick(R.id.button)
    public void changePassword() {

        progressDialog = new ProgressDialogBuilder(getContext()).show();
        // Hides any error left over from an earlier attempt before the new one.
        errorText.setVisibility(View.INVISIBLE);

        // A null result means the JSON could not be built, and no request is sent.
        String jsonString = buildPasswordChangeJson();

        if (jsonString != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
            // Authenticates with the stored token as a Bearer header; the Token response carries a
            // new token.
            ApiClientFactory.getSuperCService(getContext())
                    .updateUserInfo("Bearer " + AppPreferences.getInstance(getContext()).getToken(), body).enqueue(new Callback<Token>() {
                @Override
                public void onResponse(Call<Token> call, Response<Token> response) {

                    if (response.isSuccessful() && response.body() != null) {

                        if (progressDialog != null) {

                            progressDialog.dismiss();
                        }

                        // The response may arrive after the fragment has left its activity; in
                        // that case the new token is not stored and nothing is shown.
                        if (getActivity() != null && getContext() != null) {

                            AnalyticsHelper.sendEvent(ChangePasswordFragment.this, getString(R.string.EVENT_click),
                                                      getString(R.string.ACTION_save_password), getString(R.string.SCREEN_ChangePasswordActivity));
                            ToastUtils.showToastByResource(getActivity(), R.string.change_password_success,
                                                           R.string.change_password_success_subtitle, Config.PAUSE_TIME_PASSWORD_RESET);
                            // Stores the returned token so later requests authenticate with it
                            // rather than with the one sent here.
                            AppPreferences.getInstance(getContext()).setToken(response.body().getToken());
                            getActivity().finish();
                        }

                    } else if (response.code() == ErrorType.BAD_REQUEST.getId()) {

                        // A 400 response is read as a wrong old password and shows the same
                        // message as the other failures.
                        Log.e("Change Password", "Super C API Fail", new Exception(response.errorBody().toString()));
                        ErrorViewUtils.showErrorText(errorText, R.string.change_password_incorrect, progressDialog);
                    } else {

                        // Any other status, and also a success with an empty body, is handed to
                        // onFailure.
                        onFailure(call, new Exception(String.valueOf(response.errorBody())));
                    }
                }

                @Override
                public void onFailure(Call<Token> call, Throwable t) {

                    Log.e("Change Password", "Super C API Fail", t);
                    ErrorViewUtils.showErrorText(errorText, R.string.change_password_incorrect, progressDialog);
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Only the focused field refreshes its icon, so typing in oldEdit changes nothing but the
        // button. While the new password is being typed its icon shows pending rather than
        // invalid. The repeat icon is re-checked only once it already shows a drawable, because
        // changing the new password can break or restore the match.
        if (newEdit.isFocused()) {
            newImage.setImageResource(signUpInfo.validatePassword() ? R.drawable.vc_valid : R.drawable.vc_pending);

            if (repeatImage.getDrawable() != null) {
                repeatImage.setImageResource(signUpInfo.validateConfirmPassword() ? R.drawable.vc_valid : R.drawable.vc_invalid);
            }

        } else if (repeatEdit.isFocused()) {
            repeatImage.setImageResource(signUpInfo.validateConfirmPassword() ? R.drawable.vc_valid : R.drawable.vc_pending);
        }

        updateSubmitState();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Gaining focus shows pending for a value that is not yet valid, and losing focus turns
        // that into invalid. Leaving the new-password field also re-checks the repeat icon,
        // because the match depends on both values.
        if (hasFocus) {

            switch (v.getId()) {

                case R.id.new_password:
                    newImage.setImageResource(signUpInfo.validatePassword() ? R.drawable.vc_valid : R.drawable.vc_pending);
                    break;
                case R.id.repeat_password:
                    repeatImage.setImageResource(signUpInfo.validateConfirmPassword() ? R.drawable.vc_valid : R.drawable.vc_pending);
                    break;
            }
        } else {

            switch (v.getId()) {

                case R.id.new_password:
                    newImage.setImageResource(signUpInfo.validatePassword() ? R.drawable.vc_valid : R.drawable.vc_invalid);
                    repeatImage.setImageResource(signUpInfo.validateConfirmPassword() ? R.drawable.vc_valid : R.drawable.vc_invalid);
                    break;

                case R.id.repeat_password:
                    repeatImage.setImageResource(signUpInfo.validateConfirmPassword() ? R.drawable.vc_valid : R.drawable.vc_invalid);
                    break;
            }
        }
    }

    /**
     * Example: an old password of "   " trims to length 0, so the button stays disabled even when
     * both new passwords are valid.
     */
    private void updateSubmitState() {
        button.setEnabled(oldEdit.getText() != null && oldEdit.getText().toString().trim().length() > 0 && signUpInfo.validatePassword() &&
                          signUpInfo.validateConfirmPassword());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Focus listeners exist only between onResume and onPause, whereas the text watchers added
        // in onViewCreated stay for the view's lifetime.
        newEdit.setOnFocusChangeListener(this);
        repeatEdit.setOnFocusChangeListener(this);

        // Recomputes the button from the current field contents whenever the screen returns.
        updateSubmitState();
    }

    @Override
    public void onPause() {
        super.onPause();

        newEdit.setOnFocusChangeListener(null);
        repeatEdit.setOnFocusChangeListener(null);
    }

    /**
     * Builds {profile:{email, legalAccept:true}, newCredentials:{username, password},
     * oldCredentials:{username, password}}, taking both usernames from AppPreferences. Returns
     * null if any step throws, for example when profile is null and getEmail fails.
     */
    private String buildPasswordChangeJson() {

        JSONObject json = new JSONObject();

        try {
            JSONObject profileJSON = new JSONObject();
            profileJSON.put("email", profile.getEmail());
            profileJSON.put("legalAccept", true);
            json.put("profile", profileJSON);

            JSONObject newCredentialsJSON = new JSONObject();
            newCredentialsJSON.put("username", AppPreferences.getInstance(getContext()).getUsername());
            newCredentialsJSON.put("password", signUpInfo.getPassword());
            json.put("newCredentials", newCredentialsJSON);

            JSONObject oldCredentialsJSON = new JSONObject();
            oldCredentialsJSON.put("username", AppPreferences.getInstance(getContext()).getUsername());
            // Sent exactly as typed, without the trim that updateSubmitState applies.
            oldCredentialsJSON.put("password", oldEdit.getText().toString());
            json.put("oldCredentials", oldCredentialsJSON);

        } catch (Exception e) {
            return null;
        }

        return json.toString();
    }
}
