/*
 * Drives the sign-up screen from typing to a signed-in app. Text and switch listeners update the
 * validity icons and the submit button. signUp posts a JSON body, and onResponse uses the returned
 * token to fetch the profile and save it in one database transaction. It then marks the user
 * signed in, starts notifications, and closes the activity and the ones below it in its task. Each
 * failure ends in ErrorViewUtils.showErrorText with the progress dialog, and the message depends
 * on the step that failed.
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
import android.widget.CompoundButton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.allara.superc.base.fragment.BaseFragment;
import com.allara.superc.dao.UserProfileDao;
import com.allara.superc.databinding.FragmentSignUpBinding;
import com.allara.superc.model.Config;
import com.allara.superc.model.SignUpInfo;
import com.allara.superc.model.Token;
import com.allara.superc.model.UserProfile;
import com.allara.superc.model.dto.CredentialDTO;
import com.allara.superc.model.dto.NewsLetterSubscriptionDTO;
import com.allara.superc.model.dto.ProfileDTO;
import com.allara.superc.model.dto.SignUpInfoDTO;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.service.notification.NotificationBootstrap;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.ui.ProgressDialogBuilder;
import com.allara.superc.utils.ErrorViewUtils;
import com.allara.superc.utils.ToastUtils;
import com.allara.superc.utils.Validator;
import com.google.gson.Gson;
import com.metro.superc.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up form. The e-mail, password and confirmation are bound to a SignUpInfo; the button is
 * enabled while the three pass and the agreement is on. POST me creates the account and answers
 * its token, with which the user is signed in as after a sign-in.
 */
public class SignUpFragment extends BaseFragment implements TextWatcher, CompoundButton.OnCheckedChangeListener, Callback<Token> {

    /**
     * Set in onCreateView and read by every listener and callback afterwards.
     */
    private FragmentSignUpBinding binding;
    private SignUpInfo signUpInfo;
    /**
     * Replaced on each signUp call; closed on success here, or handed to showErrorText on every
     * error path.
     */
    private AlertDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_up, container, false);
        // A fresh SignUpInfo for each created view; the layout binding writes the typed text into
        // it.
        signUpInfo = new SignUpInfo();
        binding.setSignUpInfo(signUpInfo);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One watcher serves all three fields; afterTextChanged tells them apart by focus.
        binding.emailEdit.addTextChangedListener(this);
        binding.passwordEdit.addTextChangedListener(this);
        binding.confirmPasswordEdit.addTextChangedListener(this);
        binding.agreementSwitch.setOnCheckedChangeListener(this);
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The binding has already copied the text into signUpInfo; only the focused field's icon
        // changes.
        if (binding.emailEdit.isFocused()) {
            // E-mail failures show vc_invalid, while the password fields show vc_pending until
            // valid.
            binding.emailImage.setImageResource(Validator.isEmail(signUpInfo.getEmail()) ? R.drawable.vc_valid : R.drawable.vc_invalid);
        } else if (binding.passwordEdit.isFocused()) {
            binding.passwordImage.setImageResource(signUpInfo.validatePassword() ? R.drawable.vc_valid : R.drawable.vc_pending);
        } else if (binding.confirmPasswordEdit.isFocused()) {
            binding.confirmImage.setImageResource(signUpInfo.validateConfirmPassword() ? R.drawable.vc_valid : R.drawable.vc_pending);
        }
        // Runs after any text change, whichever field had focus, so the button follows edits made
        // in any field.
        updateSubmitState();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateSubmitState();
    }

    private void updateSubmitState() {
        // validateConfirmPassword already requires a valid password, so password strength needs no
        // separate check; the newsletter switch does not affect the button.
        binding.button.setEnabled(Validator.isEmail(signUpInfo.getEmail()) && signUpInfo.validateConfirmPassword() && binding.agreementSwitch.isChecked());
    }

    public void signUp() {
        // The dialog appears before the request and stays until a callback closes it.
        progressDialog = new ProgressDialogBuilder(getContext()).show();
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift.
        binding.errorText.setVisibility(View.INVISIBLE);

        // The body has the SignUpInfoDTO form: the e-mail is also the username.
        SignUpInfoDTO signUpInfoDTO = new SignUpInfoDTO();
        signUpInfoDTO.credentials = new CredentialDTO();
        signUpInfoDTO.credentials.username = signUpInfo.getEmail();
        signUpInfoDTO.credentials.password = signUpInfo.getPassword();
        signUpInfoDTO.newsletterSubscription = new NewsLetterSubscriptionDTO(binding.newsletterSwitch.isChecked());
        signUpInfoDTO.profile = new ProfileDTO();
        signUpInfoDTO.profile.email = signUpInfo.getEmail();
        // legalAccept is sent as the string "true" or "false".
        signUpInfoDTO.profile.legalAccept = String.valueOf(binding.agreementSwitch.isChecked());

        // The body is serialized by hand with Gson and sent as application/json; enqueue(this)
        // routes the answer to onResponse or onFailure below.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(signUpInfoDTO));
        ApiClientFactory.getSuperCService(getContext()).signUp(requestBody).enqueue(this);
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        if (response.isSuccessful() && response.body() != null && response.body().getToken() != null) {
            final String token = response.body().getToken();
            // Both are captured as finals for the nested callback; email is read from the form
            // when the response arrives.
            final String email = signUpInfo.getEmail();

            ApiClientFactory.getSuperCService(getContext()).getUserInfo("Bearer " + token).enqueue(new Callback<UserProfile>() {
                @Override
                public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        UserProfileDao userProfileDao = AppServices.getUserProfileDao();
                        // setTransactionSuccessful before endTransaction commits the save; ending
                        // without it would roll the save back.
                        userProfileDao.getDatabase().beginTransaction();
                        userProfileDao.save(response.body());
                        userProfileDao.getDatabase().setTransactionSuccessful();
                        userProfileDao.getDatabase().endTransaction();

                        // Closed before the attachment check, so the dialog goes away even when
                        // the fragment has been detached.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // The fragment may have left its activity while the requests ran; without
                        // this check getContext would be null below.
                        if (getActivity() != null && getContext() != null) {
                            AppPreferences.getInstance(getContext()).setSignedIn(email, token);
                            NotificationBootstrap.start(getContext());
                            ToastUtils.showToastByResource(getActivity(), R.string.sign_up_success_title, -1, Config.PAUSE_TIME_ACCOUNT_CREATION);
                            // finishAffinity closes this activity and those below it in the task
                            // that share its affinity.
                            getActivity().finishAffinity();
                        }
                    } else {
                        // Inside this anonymous class the call resolves to the profile callback's
                        // onFailure. A failed profile fetch therefore shows sign_in_error, not
                        // sign_up_fail, because the account already exists by then.
                        onFailure(call, new Exception("API error " + response.code()));
                    }
                }

                @Override
                public void onFailure(Call<UserProfile> call, Throwable t) {
                    Log.e("Sign Up", "API Fail", t);
                    ErrorViewUtils.showErrorText(binding.errorText, R.string.sign_in_error, progressDialog);
                }
            });
        } else if (response.code() == 422) {
            // 422 answers an e-mail that already has an account.
            ErrorViewUtils.showErrorText(binding.errorText, R.string.sign_up_exist, progressDialog);
        } else {
            // Here onFailure is the fragment's own, so other refusals show sign_up_fail.
            onFailure(call, new Exception("API error " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        Log.e("Sign Up", "API Fail", t);
        ErrorViewUtils.showErrorText(binding.errorText, R.string.sign_up_fail, progressDialog);
    }
}
