/*
 * Lets a user ask for a password reset by email. Each edit of the email field checks the address,
 * swaps a valid or invalid icon and enables or disables the submit button. A click posts the
 * trimmed address as a JSON body through the API service. The fragment is its own TextWatcher and
 * its own Retrofit callback, so the progress dialog is kept in a field to link the click to the
 * asynchronous reply. A successful reply shows a toast and finishes the host activity, while any
 * other reply or network error goes through onFailure, which logs it and shows the error text.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.allara.superc.base.fragment.BaseFragment;
import com.allara.superc.model.Config;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.ui.ProgressDialogBuilder;
import com.allara.superc.utils.ErrorViewUtils;
import com.allara.superc.utils.ToastUtils;
import com.allara.superc.utils.Validator;
import com.metro.superc.R;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordFragment extends BaseFragment implements TextWatcher, Callback {
    @BindView(R.id.email)
    EditText emailEdit;

    @BindView(R.id.email_image)
    ImageView emailImage;

    @BindView(R.id.error_text)
    TextView errorText;

    @BindView(R.id.button)
    Button button;

    /**
     * Set in submit and read by the reply handlers. It is null until the first submit, which is
     * why onResponse checks it before dismissing.
     */
    private AlertDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forget_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered after super.onViewCreated, which relies on the bound fields already being
        // set. Of the three watcher methods, only afterTextChanged has a body.
        emailEdit.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the whole field instead of the Editable argument. Both give the same text because
        // this fragment watches only this one field.
        boolean valid = Validator.isEmail(emailEdit.getText().toString());

        emailImage.setImageResource(valid ? R.drawable.vc_valid : R.drawable.vc_invalid);
        // The button is clickable only while the address passes the check, so submit runs only
        // with a value the Validator accepted at the last edit.
        button.setEnabled(valid);
    }

    @OnClick(R.id.button)
    public void submit() {
        // The dialog is kept in a field because the reply callbacks must dismiss it later.
        progressDialog = new ProgressDialogBuilder(getContext()).show();
        errorText.setVisibility(View.INVISIBLE);

        String email = emailEdit.getText().toString().trim();

        JSONObject object = new JSONObject();

        // JSONObject.put declares the checked JSONException, so the language requires this try
        // block around the call.
        try {
            object.put("email", email);
        } catch (Exception e) {
            return;
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());

        // enqueue sends the request asynchronously. On Android, Retrofit delivers the callbacks on
        // the main thread, so onResponse and onFailure may update views.
        ApiClientFactory.getSuperCService(getContext()).forgetPassword(requestBody).enqueue(this);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // The fragment may be detached by the time the reply arrives, so the toast and finish
            // are skipped unless both the activity and the context are present.
            if (getActivity() != null && getContext() != null) {
                ToastUtils.showToastByResource(getActivity(), R.string.forget_password_submit_success_title, -1, Config.PAUSE_TIME_PASSWORD_RESET);
                getActivity().finish();
            }
        } else {
            // Non-2xx replies go into onFailure, so both failure paths share the same logging and
            // error display.
            onFailure(call, new Exception(response.errorBody().toString()));
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Log.e("Forget Password", "Super C API Fail", t);
        ErrorViewUtils.showErrorText(errorText, R.string.forget_password_submit_fail, progressDialog);
    }
}
