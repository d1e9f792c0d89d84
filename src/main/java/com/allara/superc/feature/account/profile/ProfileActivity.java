/*
 * Shows and edits the signed-in user's profile. onCreate binds the layout to a ProfileViewModel,
 * registers observers, resets the form and requests the profile. The observers rebind the layout
 * when data arrives or a save completes, mirror the loading and error state, and close the screen
 * once a non-blank update result comes back. Leaving with unsaved changes, by the back key or the
 * toolbar home button, asks whether to save first. The password row opens ChangePasswordActivity,
 * and signing out clears stored preferences and closes the task's activities.
 */
package com.allara.superc.feature.account.profile;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.core.client.data.factory.FactoryWrapper;
import app.core.client.databinding.ActivityProfileBinding;
import app.core.client.presentation.account.profile.ProfileViewModel;
import app.core.client.presentation.account.profile.ProfileViewModelSupplier;
import app.core.client.presentation.account.profilescreen.ProfileBaseActivity;
import app.core.client.service.provider.ServiceProvider;
import app.core.common.service.session.UserSession;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.allara.superc.feature.account.password.ChangePasswordActivity;
import com.allara.superc.model.Message;
import com.allara.superc.model.UserProfile;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.ui.ClippedIndicator;
import com.allara.superc.ui.PasswordTitledText;
import com.allara.superc.ui.ProgressDialogBuilder;
import com.allara.superc.ui.TitledInputText;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.ToastUtils;
import com.allara.viewutils.util.StringUtils;
import com.metro.superc.R;

public class ProfileActivity extends ProfileBaseActivity {

    @BindView(R.id.error_text) public TextView errorView;
    @BindView(R.id.password) public PasswordTitledText passwordText;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    /**
     * The order follows the id list (first name, last name, postal code); onProfileUpdated resets
     * each entry.
     */
    @BindViews({R.id.first_name, R.id.last_name, R.id.postal_code}) public TitledInputText[] userInformation;
    private AlertDialog progressDialog;
    private ProfileViewModel viewModel;
    private ActivityProfileBinding binding;

    public static void start(Context context) {
        Intent i = new Intent(context, ProfileActivity.class);
        context.startActivity(i);
    }

    private boolean hasUnsavedChanges() {
        // Returns false while viewModel is still null, before onCreate assigns it.
        return viewModel != null && viewModel.hasChanges();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile);

        setSupportActionBar(toolbar);

        // Placeholder text for the masked password field
        passwordText.setText("12345678");
        // The password row, and with it the way into ChangePasswordActivity, is hidden when
        // UserSession reports an external login.
        passwordText.setVisibility(UserSession.isExternalLogin() ? View.GONE : View.VISIBLE);

        viewModel = new ViewModelProvider(this,new FactoryWrapper<>(
                new ProfileViewModelSupplier(ServiceProvider.get(this)))).get(ProfileViewModel.class);

        observeUpdateResult();
        observeErrors();
        observeLoading();
        observeSaveChanges();
        observeProfile();

        // resetFields runs before the view model is attached, so the first binding pass sees the
        // form after the reset.
        viewModel.resetFields();
        binding.setViewModel(viewModel);

        viewModel.loadProfile();
    }

    @Override
    public int getFontFamilyRes() {
        return R.string.font_medium;
    }

    private void observeProfile() {
        viewModel.getProfile().observe(this, this::bindProfile);
    }

    private void bindProfile(UserProfile userData) {
        if (userData == null) {
            return;
        }

        // Re-attaching the view model and calling executePendingBindings applies the loaded values
        // to the views at once instead of on the next frame.
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
    }

    private void observeSaveChanges() {
        viewModel.getProfileSaved().observe(this, this::onProfileUpdated);
    }

    private void onProfileUpdated(Boolean updated) {
        // Null or false is ignored. After a save, the form fields are reset and rebound, and each
        // input view also clears its own state through resetState.
        if (updated != null && updated) {
            viewModel.resetFields();
            binding.setViewModel(viewModel);
            binding.executePendingBindings();

            for (TitledInputText textView : userInformation) {
                textView.resetState();
            }
        }
    }

    private void observeErrors() {
        viewModel.getError().observe(this, this::showError);
    }

    private void showError(Message error) {
        if (error != null && error.getDescription(this) != null) {
            errorView.setText(error.getDescription(this));
        } else {
            errorView.setText(null);
        }
    }

    private void observeLoading() {
        viewModel.getLoading().observe(this, this::toggleLoading);
    }

    private void toggleLoading(Boolean loading) {
        // Null leaves the dialog as it is here, whereas in ChangePasswordActivity null shows it.
        if (loading == null) {
            return;
        }

        if (loading) {
            progressDialog = new ProgressDialogBuilder(this).show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void observeUpdateResult() {
        viewModel.getUpdateResult().observe(this, this::onUpdateResult);
    }

    @OnClick(R.id.password) public void onPasswordClicked() {
        ChangePasswordActivity.start(this);
    }

    @OnClick(R.id.logout_button) public void signOut() {
        // The null negative listener lets Cancel simply dismiss the dialog.
        new AlertDialog.Builder(this).setMessage(R.string.sign_out_message)
                .setPositiveButton(R.string.sign_out, this::onSignOutConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onUpdateResult(String result) {
        // Blank results are ignored; a non-blank one refreshes the session held by
        // ProfileBaseActivity, shows a toast and closes the screen.
        if (StringUtils.isBlank(result)) {
            return;
        }

        sessionRefresher.refresh();
        ToastUtils.showToastByResource(this, R.string.update_profile_success, -1, 0);
        finish();
    }

    private void onSignOutConfirmed(DialogInterface dialog, int which) {
        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_click), getString(R.string.ACTION_disconnect), getString(R.string.SCREEN_ProfileActivity));
        // Clears stored session data and refreshes the session; finishAffinity then closes this
        // activity and those beneath it in the task.
        AppPreferences.getInstance(this).signOut(this);
        sessionRefresher.refresh();
        finishAffinity();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.coupon, menu);

        ClippedIndicator ci = (ClippedIndicator) menu.findItem(R.id.coupon).getActionView();
        // The badge count falls back to 0 when no coupon status is available.
        ci.setCount(viewModel.getCouponStatus() != null ? viewModel.getCouponStatus().getClippedCount() : 0);

        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, so it gets the same unsaved-changes
        // prompt.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onBackPressed() {
        if (hasUnsavedChanges()) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.account_save_changes_prompt))
                    .setPositiveButton(getString(R.string.yes), dialogListener)
                    .setNegativeButton(getString(R.string.no), dialogListener)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shared by both prompt buttons. Yes only calls saveChanges and does not finish here; No
     * finishes without saving. Any other button value falls through the switch.
     */
    private final DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    viewModel.saveChanges();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    finish();
                    break;
            }
        }
    };
}
