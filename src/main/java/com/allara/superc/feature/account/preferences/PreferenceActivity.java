/*
 * Runs the last preference step of account setup. onCreate reads whether the screen came from
 * onboarding, fills the notification switch from AppPreferences, and observes a
 * PreferenceViewModel. The notification switch is stored locally on each click. The finish button
 * sends the newsletter and e-receipt choices to the view model. When the view model emits a token,
 * a success toast is shown and, after a short delay, the screen opens the store picker or the main
 * navigation, or simply closes.
 */
package com.allara.superc.feature.account.preferences;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.core.client.data.factory.FactoryWrapper;
import app.core.client.presentation.account.preferences.PreferenceViewModel;
import app.core.client.presentation.account.preferences.PreferenceViewModelSupplier;
import app.core.client.service.provider.ServiceProvider;
import app.core.client.service.provider.ServiceRepository;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.superc.base.activity.BaseActivity;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.feature.store.ChooseStoreActivity;
import com.allara.superc.model.Config;
import com.allara.superc.model.Message;
import com.allara.superc.model.Token;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.ui.ProgressDialogBuilder;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.ToastUtils;
import com.metro.superc.R;

public class PreferenceActivity extends BaseActivity {
    /**
     * Intent extra key shared by launch and onCreate.
     */
    private static final String FROM_ON_BOARDING_KEY = "FROM_ON_BOARDING";

    @BindView(R.id.text) public TextView text;
    @BindView(R.id.notification) public SwitchCompat notification;
    @BindView(R.id.newsletter) public SwitchCompat newsletter;
    @BindView(R.id.e_receipt) public SwitchCompat eReceipt;
    @BindView(R.id.error_text) public TextView errorTextView;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    private boolean fromOnBoarding;
    private AlertDialog progressDialog;
    private PreferenceViewModel viewModel;

    public static void launch(Context context, boolean fromOnBoarding) {
        Intent intent = new Intent(context, PreferenceActivity.class);
        intent.putExtra(FROM_ON_BOARDING_KEY, fromOnBoarding);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preferences);

        // A missing extra defaults to false, which takes the plain-close path in finishAfterSetup.
        fromOnBoarding = getIntent().getBooleanExtra(FROM_ON_BOARDING_KEY, false);

        setSupportActionBar(toolbar);

        // Hides whichever view is currently the toolbar's first child.
        toolbar.getChildAt(0).setVisibility(View.GONE);

        text.setText(R.string.last_step_title);

        notification.setChecked(AppPreferences.getInstance(getBaseContext()).isNotificationEnabled());

        ServiceRepository provider = ServiceProvider.get(this);

        viewModel = new ViewModelProvider(this, new FactoryWrapper<>(new PreferenceViewModelSupplier(provider)))
                .get(PreferenceViewModel.class);

        observeErrors();
        observeLoading();
        observeToken();
    }


    /**
     * The empty override blocks the back key, so the screen can only be left through the finish
     * flow.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    private void observeErrors() {
        viewModel.getError().observe(this, this::showError);
    }

    private void showError(Message error) {
        // A message without a description clears the text rather than showing an empty error.
        if (error != null && error.getDescription(this) != null) {
            errorTextView.setText(error.getDescription(this));
        } else {
            errorTextView.setText(null);
        }
    }

    private void observeLoading() {
        viewModel.getLoading().observe(this, this::toggleLoading);
    }

    private void toggleLoading(Boolean loading) {
        // Null and false both dismiss the dialog; only true creates and shows a new one.
        if (loading == null || !loading) {
            if (progressDialog != null)
                progressDialog.dismiss();
        } else {
            progressDialog = new ProgressDialogBuilder(this).show();
        }
    }

    private void observeToken() {
        viewModel.getToken().observe(this, this::onTokenReceived);
    }

    private void onTokenReceived(Token token) {
        if (token != null) {
            showSignUpSuccess();
        }
    }

    @OnClick(R.id.finish) public void onFinishClicked(){
        // Only these two switches go to the view model; the notification switch is saved
        // separately in onNotificationSwitchChanged.
        viewModel.savePreferences(newsletter.isChecked(),eReceipt.isChecked());
    }

    private void showSignUpSuccess() {
        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_home), getString(R.string.ACTION_create_account), null);
        ToastUtils.showToastByResource(this, R.string.sign_up_success_title, -1, Config.PAUSE_TIME_ACCOUNT_CREATION);

        // finishAfterSetup runs 800 ms later on the activity's handler, after the toast has been
        // shown.
        getHandler().postDelayed(() -> finishAfterSetup(), 800);
    }

    private void finishAfterSetup() {
        // Outside onboarding, this screen and the activities beneath it in the task are closed
        // without anything new being opened.
        if (!fromOnBoarding) {
            finishAffinity();
            return;
        }

        AppPreferences instance = AppPreferences.getInstance(getApplicationContext());

        // No store chosen yet: ask for one before entering the app
        if (instance.getStoreId() == 0) {
            ChooseStoreActivity.launch(this);
        } else {
            NavigationActivity.start(this);
        }

        // This runs after the next activity is started, so it finishes this screen and the ones
        // beneath it, and back from the new screen does not return to setup.
        finishAffinity();
    }

    @OnClick(R.id.notification) public void onNotificationSwitchChanged(){
        // This runs from a click listener, and a switch toggles before its click listener runs, so
        // isChecked already holds the new value.
        AppPreferences.getInstance(getApplicationContext()).setNotificationEnabled(notification.isChecked());
    }
}
