/*
 * Sign-up screen: five titled inputs and an agreement checkbox feed one SignUpInfo, which the
 * sign-up button sends to CreateAccountViewModel. Every edit reruns validation, and password edits
 * also update three rule indicators. The button is enabled only when all inputs are valid and the
 * box is checked. View-model LiveData drive errors, messages, a progress dialog and, once an
 * account id appears, the move to preferences. Skip leaves for store selection and clears the
 * task's activities.
 */
package com.allara.superc.feature.account.create;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.allara.superc.feature.account.preferences.PreferenceActivity;
import com.allara.superc.feature.plus.WebViewActivity;
import com.allara.superc.feature.store.ChooseStoreActivity;
import com.allara.superc.model.Message;
import com.allara.superc.model.SignUpInfo;
import com.allara.superc.ui.ProgressDialogBuilder;
import com.allara.superc.ui.TitledInputText;
import com.metro.superc.R;

import app.core.client.data.factory.FactoryWrapper;
import app.core.client.service.provider.ServiceProvider;
import app.shared.core.databinding.ActivityCreateAccountBinding;
import app.shared.core.feature.account.create.BaseCreateAccountActivity;
import app.shared.core.feature.account.create.CreateAccountErrorObserver;
import app.shared.core.feature.account.create.CreateAccountMessageObserver;
import app.shared.core.feature.account.create.CreateAccountRepository;
import app.shared.core.feature.account.create.CreateAccountViewModel;
import com.allara.superc.service.data.AppConfig;
import app.shared.core.util.PasswordValidator;

public class CreateAccountActivity extends BaseCreateAccountActivity implements TitledInputText.TextChangeListener {

    /**
     * Intent extra key. A missing extra reads as false.
     */
    private static final String fromOnBoardingExtra = "FROM_ON_BOARDING";

    /**
     * The order is email, last name, first name, postal code, password. updateSignUpButton
     * requires every one of them to be valid.
     */
    @BindViews({R.id.email, R.id.last_name, R.id.first_name, R.id.postal_code, R.id.password})
    public TitledInputText[] inputs;

    @BindView(R.id.button)
    public Button signUpButton;
    @BindView(R.id.agreement_box)
    public CheckBox agreementBox;
    @BindView(R.id.agreement_text)
    public TextView agreementText;
    @BindView(R.id.error_text)
    public TextView errorText;
    @BindView(R.id.text)
    public TextView text;
    @BindView(R.id.eight_chars)
    public TextView eightChars;
    @BindView(R.id.one_letter)
    public TextView oneLetter;
    @BindView(R.id.one_number)
    public TextView oneNumber;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    private CreateAccountViewModel viewModel;
    /**
     * The same object is given to the layout binding, written by the agreement checkbox and sent
     * by signUp().
     */
    private SignUpInfo signUpInfo;
    private boolean fromOnBoarding;

    /**
     * Holds the last dialog shown for a true loading value, so a later false value can dismiss it.
     */
    private AlertDialog progressDialog;

    public static void launch(Context context, boolean fromOnBoarding) {
        Intent intent = new Intent(context, CreateAccountActivity.class);
        intent.putExtra(fromOnBoardingExtra, fromOnBoarding);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityCreateAccountBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_create_account);
        setSupportActionBar(toolbar);

        viewModel = new ViewModelProvider(this, new FactoryWrapper<>(new CreateAccountRepository(ServiceProvider.get(this)))).get(CreateAccountViewModel.class);

        signUpInfo = new SignUpInfo();
        fromOnBoarding = getIntent().getBooleanExtra(fromOnBoardingExtra, false);
        // The layout receives the on-boarding flag as well as the sign-up data.
        binding.setFromOnBoarding(fromOnBoarding);
        binding.setSignUpInfo(signUpInfo);

        observeSessionState();
        observeErrors();
        observeSignUpResult();
        observeLoading();
        setupAgreementLinks();

        // Registers this activity on each input, so every edit calls onValueChanged and
        // revalidates the form.
        for (TitledInputText input : inputs) {
            input.addListener(this);
        }

        // Starts disabled: no edit or checkbox change has run validation yet.
        signUpButton.setEnabled(false);

        text.setText(R.string.sign_up);
    }

    private void showError(Message message) {
        if (message == null || message.getDescription(this) == null) {
            errorText.setVisibility(View.INVISIBLE);
        } else {
            errorText.setText(message.getDescription(this));
            errorText.setVisibility(View.VISIBLE);
        }
    }

    private void updateLoading(Boolean isLoading) {
        if (isLoading == null) {
            // Do nothing
        } else if (isLoading) {
            progressDialog = new ProgressDialogBuilder(this).show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    private void showToast(Message message) {
        if (message != null) {
            Toast.makeText(CreateAccountActivity.this, message.getDescription(this), Toast.LENGTH_SHORT).show();
        }
    }

    private void openPreferences(String accountId) {
        if (accountId == null) {
            return;
        }
        accountEvents.onAccountCreated();
        PreferenceActivity.launch(this, fromOnBoarding);
    }

    private void observeErrors() {
        viewModel.getError().observe(this, new CreateAccountErrorObserver(this));
    }

    private void observeLoading() {
        // A null value is ignored, true shows a new progress dialog, and false dismisses the
        // current one if any exists.
        viewModel.getLoading().observe(this, (Boolean isLoading) -> {
            if (isLoading == null) {
                // Do nothing
            } else if (isLoading) {
                progressDialog = new ProgressDialogBuilder(this).show();
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void observeSignUpResult() {
        viewModel.getMessage().observe(this, new CreateAccountMessageObserver(this));
    }

    /**
     * Despite its name, this watches the account id: a non-null id notifies account events and
     * opens preferences with the on-boarding flag.
     */
    private void observeSessionState() {
        viewModel.getAccountId().observe(this, (String accountId) -> {
            if (accountId != null) {
                accountEvents.onAccountCreated();
                PreferenceActivity.launch(this, fromOnBoarding);
            }
        });
    }

    /**
     * Replaces each URLSpan in the agreement HTML with a ClickableSpan over the same range and
     * flags. Every link then opens the configured legal URL in WebViewActivity, whatever its href.
     */
    private void setupAgreementLinks() {
        Spanned fromHtml = Html.fromHtml(getString(R.string.agreement));
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(fromHtml);
        URLSpan[] urls = strBuilder.getSpans(0, fromHtml.length(), URLSpan.class);
        for (URLSpan span : urls) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.launch(CreateAccountActivity.this, getString(R.string.agreement_title), AppConfig.getInstance().getLegalUrl());
                }
            };
            strBuilder.setSpan(clickableSpan, start, end, flags);
            strBuilder.removeSpan(span);
        }
        agreementText.setText(strBuilder);
        // LinkMovementMethod is what lets the TextView pass taps to the clickable spans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.button)
    public void signUp() {
        viewModel.signUp(signUpInfo);
    }

    @Override
    public void onValueChanged(View view, String text) {
        // Only the password field updates the rule indicators, but every field's change rechecks
        // the button.
        if (view.getId() == R.id.password) {
            updatePasswordRules(text);
        }
        updateSignUpButton();
    }

    private void updatePasswordRules(String password) {
        // Each indicator's selected state follows its PasswordValidator check, so the layout can
        // style met and unmet rules differently.
        eightChars.setSelected(PasswordValidator.hasEightChars(password));
        oneNumber.setSelected(PasswordValidator.hasNumber(password));
        oneLetter.setSelected(PasswordValidator.hasLetter(password));
    }

    private void updateSignUpButton() {
        // The result is an AND over all five inputs and then the checkbox. For example, five valid
        // inputs with the box unchecked still leave the button disabled. Once one input fails,
        // isValid() is not called on the rest.
        boolean isValid = true;
        for (TitledInputText input : inputs) {
            isValid = isValid && input.isValid();
        }
        isValid = isValid && agreementBox.isChecked();
        signUpButton.setEnabled(isValid);
    }



    @OnCheckedChanged(R.id.agreement_box)
    public void onCheckChanged(CompoundButton button, boolean isChecked) {
        // The agreement is recorded in signUpInfo before revalidating, so the value sent by
        // signUp() matches the box.
        signUpInfo.setAgreement(isChecked);
        updateSignUpButton();
    }

    @OnClick(R.id.skip_button)
    public void onClickSkip() {
        ChooseStoreActivity.launch(this);
        // finishAffinity closes this and the activities below it in the task, so Back from store
        // selection does not return to sign-up.
        finishAffinity();
    }
}
