/*
 * Sign-in screen that accepts email and password or a Facebook login, hands both to a
 * SignInViewModel and reacts to its LiveData streams for loading, errors, a promotional total and
 * login success. The inherited fromOnBoarding flag decides which chrome is shown (a toolbar child
 * or the skip button) and where a successful login leads. isFacebookLogin records which path the
 * user took last, and the success observer reads it to label the analytics event. On success the
 * session store is updated, then the user goes to account completion, back to the caller, the home
 * screen or the store picker.
 */
package com.allara.superc.feature.account.signin;

import android.content.Context;
import android.content.Intent;
import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.superc.feature.account.ForgetPasswordActivity;
import com.allara.superc.feature.account.complete.CompleteAccountActivity;
import com.allara.superc.feature.account.create.CreateAccountActivity;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.feature.store.ChooseStoreActivity;
import com.allara.superc.model.dto.TotalAmountDTO;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.ui.ProgressDialogBuilder;
import com.allara.superc.ui.PasswordTitledText;
import com.allara.superc.ui.TitledInputText;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.ErrorViewUtils;
import com.metro.superc.R;

import app.auth.LoginCallback;
import app.core.common.AppSession;
import app.core.client.data.factory.FactoryWrapper;
import app.core.client.service.provider.ServiceProvider;
import app.core.common.feature.account.signin.FacebookLoginActivity;
import app.core.common.feature.account.signin.SignInViewModel;
import app.core.common.feature.account.signin.SignInViewModelFactory;
import app.core.common.service.session.UserSession;

import okhttp3.RequestBody;

public class SignInActivity extends FacebookLoginActivity {

    @BindView(R.id.email)
    public TitledInputText email;

    @BindView(R.id.password)
    public PasswordTitledText password;

    @BindView(R.id.error_text)
    public TextView errorText;

    @BindView(R.id.sign_in_facebook)
    public View facebook;

    /**
     * Set to false by signIn and to true by loginWithFacebook, so it reflects the latest attempt
     * when the success observer fires.
     */
    private boolean isFacebookLogin;

    @BindView(R.id.button_pass)
    public TextView buttonPass;

    @BindView(R.id.total_amount)
    public TextView totalAmount;

    @BindView(R.id.total_amount_container)
    public View totalAmountContainer;

    @BindView(R.id.button_sign_in)
    public Button buttonSignIn;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Dialog shown while the view model reports loading; null when none is open.
     */
    private AlertDialog loadingDialog;

    private SignInViewModel viewModel;

    /**
     * Starts this screen with the onboarding flag stored under FROM_ON_BOARDING; BoardActivity
     * passes true.
     */
    public static void launch(Context context, boolean fromOnBoarding) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra(FROM_ON_BOARDING, fromOnBoarding);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are read right after this call, so they must already be bound once the
        // layout is set.
        setContentView(R.layout.activity_sign_in);
        // The Facebook button is enabled only when the stored environment has Facebook active.
        facebook.setEnabled(AppPreferences.getInstance(getApplicationContext()).getEnvironment().isFacebookActive());
        // Appends a space and ">" to the current label, so a label "X" becomes "X >".
        buttonPass.setText(String.format("%s %s", buttonPass.getText(), ">"));
        setupToolbar(toolbar);

        // From onboarding, the toolbar's first child view is hidden and the skip button stays;
        // otherwise the skip button is hidden.
        if (fromOnBoarding)
            toolbar.getChildAt(0).setVisibility(View.GONE);
        else
            buttonPass.setVisibility(View.GONE);

        // ViewModelProvider scopes the view model to this activity, so it outlives configuration
        // changes; FactoryWrapper adapts the factory built from the service provider.
        SignInViewModelFactory factory = new SignInViewModelFactory(ServiceProvider.get(this));
        viewModel = new ViewModelProvider(this, new FactoryWrapper<>(factory)).get(SignInViewModel.class);

        // Observers are tied to this activity's lifecycle, and start() is called only after all
        // four are attached.
        observeLoading();
        observeError();
        observeTotalAmount();
        observeLoginSuccess();
        viewModel.start();
    }

    private void observeLoading() {
        viewModel.getLoading().observe(this, b -> {
            // Null emissions are ignored; true opens a new progress dialog, and false dismisses
            // and forgets the current one if there is one.
            if (b != null) {
                if (b) {
                    loadingDialog = new ProgressDialogBuilder(SignInActivity.this).show();
                } else if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    private void observeError() {
        viewModel.getError().observe(this, m -> {
            // An error with no description clears the error text instead of showing an empty
            // message.
            if (m != null && m.getDescription(SignInActivity.this) != null)
                ErrorViewUtils.showErrorText(errorText, m.getDescription(SignInActivity.this), loadingDialog);
            else
                errorText.setText(null);
        });
    }

    private void observeLoginSuccess() {
        viewModel.getLoginSuccess().observe(this, o -> {
            // The action depends on isFacebookLogin, so email and Facebook logins are reported
            // separately.
            AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_home),
                    getString(isFacebookLogin ? R.string.ACTION_via_facebook : R.string.ACTION_via_email), null);
            sessionStore.onLoginSuccess();
            // The app session is initialised only for complete accounts; incomplete ones go to the
            // completion screen first.
            if (UserSession.isAccountComplete())
                AppSession.init(this);
            // Incomplete accounts finish registration first; otherwise back to the screen that
            // opened this one, or from onboarding on to the home screen or store picker
            if (!UserSession.isAccountComplete())
                CompleteAccountActivity.launch(SignInActivity.this, fromOnBoarding);
            else if (!fromOnBoarding)
                finish();
            else if (AppPreferences.getInstance(getApplicationContext()).getStoreId() > 0) {
                // With a store already chosen (id above zero), the user goes straight home, and
                // finishAffinity closes this activity and those beneath it in the task.
                NavigationActivity.start(this);
                finishAffinity();
            } else
                pass();
        });
    }


    private void observeTotalAmount() {
        viewModel.getTotalAmount().observe(SignInActivity.this, this::showTotalAmount);
    }

    private void showTotalAmount(TotalAmountDTO totalAmount) {
        try {
            if (totalAmount != null) {
                totalAmountContainer.setVisibility(View.VISIBLE);
                // The (int) cast drops any fraction, so a value of 12.75 is shown as 12 in the
                // promotion format.
                int price = (int) totalAmount.totalAmount;
                this.totalAmount.setText(String.format(getString(R.string.promotion_format), price));
            }
        } catch (Exception e) {
            totalAmountContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.forget_password)
    public void forgetPassword() {
        ForgetPasswordActivity.start(this);
    }

    @OnClick(R.id.button_pass)
    public void pass() {
        // Opens the store picker and finishes this activity and those below it, so back cannot
        // return to onboarding.
        ChooseStoreActivity.launch(this);
        finishAffinity();
    }

    @OnClick(R.id.button_sign_in)
    public void signIn() {
        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_click), getString(R.string.ACTION_connect),
                getString(R.string.SCREEN_SignInActivity));
        isFacebookLogin = false;
        // The raw field contents are passed on; the outcome arrives through the loading, error and
        // success observers.
        viewModel.signIn(email.getText(), password.getText());
    }

    @OnClick(R.id.sign_in_facebook)
    public void signInFacebook() {
        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_click), getString(R.string.ACTION_connect_facebook),
                getString(R.string.SCREEN_SignInActivity));
        // Starts the inherited Facebook flow; isFacebookLogin changes only when loginWithFacebook
        // is invoked.
        startFacebookLogin();
    }

    @OnClick(R.id.button_sign_up)
    public void signUp() {
        // Passes the onboarding flag on to account creation.
        CreateAccountActivity.launch(SignInActivity.this, fromOnBoarding);
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from onboarding, back presses are swallowed, so the user must
        // sign in or skip.
        if (!fromOnBoarding)
            super.onBackPressed();
    }

    @Override
    public void loginWithFacebook(RequestBody body, LoginCallback loginCallback) {
        // Marks the attempt as Facebook before delegating, so the success observer reports it that
        // way; the callback goes to the view model unchanged.
        isFacebookLogin = true;
        viewModel.signInWithFacebook(body, loginCallback);
    }
}
