/*
 * Runs the change-password screen. onCreate shows a data-bound layout, attaches a
 * ChangePasswordViewModel, and then registers one lifecycle-bound observer per view-model stream.
 * The view model owns the input and the request. The activity only reflects its state: it enables
 * the submit button, shows or hides an error line and a progress dialog, marks the three password
 * rules as the new password changes, and closes with a toast once the change succeeds.
 */
package com.allara.superc.feature.account.password;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.core.client.data.factory.FactoryWrapper;
import app.core.client.databinding.ActivityChangePasswordBinding;
import app.core.client.presentation.account.password.ChangePasswordViewModel;
import app.core.client.presentation.account.password.ChangePasswordViewModelSupplier;
import app.core.client.service.provider.ServiceProvider;
import app.shared.core.util.PasswordValidator;

import butterknife.BindView;

import com.allara.superc.base.activity.BaseActivity;
import com.allara.superc.model.Config;
import com.allara.superc.model.Message;
import com.allara.superc.ui.ProgressDialogBuilder;
import com.allara.superc.utils.ErrorViewUtils;
import com.allara.superc.utils.ToastUtils;
import com.metro.superc.R;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.error_text) public TextView errorText;
    @BindView(R.id.eight_chars_new) public TextView eightCharsNew;
    @BindView(R.id.one_letter_new) public TextView oneLetterNew;
    @BindView(R.id.one_number_new) public TextView oneNumberNew;
    @BindView(R.id.button) public Button button;
    public ActivityChangePasswordBinding binding;
    public ChangePasswordViewModel viewModel;
    private AlertDialog progressDialog;

    public static void start(Context context) {
        Intent i = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);

        // A ViewModelProvider scoped to this activity returns the same view model across
        // configuration changes; the wrapped supplier is only used when no instance exists yet.
        viewModel = new ViewModelProvider(this, new FactoryWrapper<>(
                new ChangePasswordViewModelSupplier(ServiceProvider.get(this)))).get(ChangePasswordViewModel.class);

        // Attaching the view model lets the layout's expressions read and write its fields, which
        // is how typed input reaches getPasswordInput.
        binding.setViewModel(viewModel);

        observeSaveState();
        observeErrors();
        observeLoading();
        observePasswordInput();
        observeRequest();
    }

    private void observeRequest() {
        viewModel.getPasswordChanged().observe(this, this::onPasswordChanged);
    }

    private void onPasswordChanged(Boolean changed) {
        // Null counts as not changed; only an explicit true shows the success toast and closes the
        // screen.
        if (changed != null && changed) {
            ToastUtils.showToastByResource(this, R.string.change_password_success, R.string.change_password_success_subtitle, Config.PAUSE_TIME_PASSWORD_RESET);
            finish();
        }
    }

    private void observeSaveState() {
        viewModel.getSaveEnabled().observe(this, this::updateSubmitButton);
    }

    private void updateSubmitButton(Boolean save) {
        // A null value leaves the button in its current enabled state.
        if (save == null) {
            return;
        }
        button.setEnabled(save);
    }

    private void observeErrors() {
        viewModel.getError().observe(this, this::showError);
    }

    private void showError(Message error) {
        // The message content is not displayed: any non-null error shows the fixed
        // incorrect-password text, and null hides the line. INVISIBLE keeps the line's layout
        // space, so nothing shifts.
        if (error != null) {
            errorText.setVisibility(View.VISIBLE);
            ErrorViewUtils.showErrorText(errorText, R.string.change_password_incorrect, progressDialog);
        } else {
            errorText.setVisibility(View.INVISIBLE);
        }
    }

    private void observeLoading() {
        viewModel.getLoading().observe(this, this::toggleLoading);
    }

    private void toggleLoading(Boolean loading) {
        // Unlike the other callbacks here, null counts as loading, so the dialog appears. Each
        // such value builds a new dialog, and the field keeps only the latest one for dismissal.
        // Starting a load also hides any earlier error.
        if (loading == null || loading) {
            progressDialog = new ProgressDialogBuilder(this).show();
            errorText.setVisibility(View.INVISIBLE);
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void observePasswordInput() {
        viewModel.getPasswordInput().observe(this, this::validatePassword);
    }

    private void validatePassword(String input) {
        updateRequirementViews(input, eightCharsNew, oneNumberNew, oneLetterNew);
    }

    /**
     * Each rule view's selected state is set from its own PasswordValidator check, so the three
     * update independently on every input value, which is passed through unchanged.
     */
    private void updateRequirementViews(String input, TextView eightChars, TextView oneNumber, TextView oneLetter) {
        eightChars.setSelected(PasswordValidator.hasEightChars(input));
        oneNumber.setSelected(PasswordValidator.hasNumber(input));
        oneLetter.setSelected(PasswordValidator.hasLetter(input));
    }
}
