/*
 * Screen where a signed-in user completes an account. It builds a CompleteAccountViewModel over a
 * repository from the service provider, hands it to the data-binding layout, then reacts to the
 * model's LiveData. A new account id opens preferences, errors and the sign-up state go to shared
 * observers, and loading values show or dismiss a progress dialog. Leaving with Back signs the
 * user out. The agreement text's links are rewritten on each start so they open the legal page
 * inside the app.
 */
package com.allara.superc.feature.account.complete;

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
import android.widget.TextView;

import butterknife.BindView;

import com.allara.superc.feature.account.preferences.PreferenceActivity;
import com.allara.superc.feature.plus.WebViewActivity;
import com.allara.superc.model.Message;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.ui.ProgressDialogBuilder;
import com.metro.superc.R;

import app.core.client.data.factory.FactoryWrapper;
import app.core.client.service.provider.ServiceProvider;
import app.shared.core.databinding.ActivityCompleteAccountBinding;
import app.shared.core.feature.account.complete.BaseCompleteAccountActivity;
import app.shared.core.feature.account.complete.CompleteAccountButtonObserver;
import app.shared.core.feature.account.complete.CompleteAccountErrorObserver;
import app.shared.core.feature.account.completion.CompleteAccountRepository;
import app.shared.core.feature.account.completion.CompleteAccountViewModel;
import com.allara.superc.service.data.AppConfig;

public class CompleteAccountActivity extends BaseCompleteAccountActivity {

    /**
     * Intent extra key. A missing extra reads as false in onCreate.
     */
    private static final String fromOnBoardingExtra = "FROM_ON_BOARDING";

    private ActivityCompleteAccountBinding binding;

    @BindView(R.id.button)
    public Button signUpButton;
    @BindView(R.id.agreement_text)
    public TextView agreementText;
    @BindView(R.id.error_text)
    public TextView errorText;
    @BindView(R.id.text)
    public TextView text;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    private CompleteAccountViewModel viewModel;
    private boolean fromOnBoarding;

    /**
     * Holds the last dialog shown for a true loading value, so a later false value can dismiss it.
     */
    private AlertDialog progressDialog;

    /**
     * fromOnBoarding is carried through to PreferenceActivity once the account is created.
     */
    public static void launch(Context context, boolean fromOnBoarding) {
        Intent intent = new Intent(context, CompleteAccountActivity.class);
        intent.putExtra(fromOnBoardingExtra, fromOnBoarding);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The sign-out runs after the default back handling, so leaving this screen without
        // completing the account ends the session.
        super.onBackPressed();
        AppPreferences.getInstance(this).signOut(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_complete_account);
        setSupportActionBar(toolbar);

        // The provider is scoped to this activity, so the same view model comes back after a
        // configuration change instead of a new one.
        viewModel = new ViewModelProvider(this, new FactoryWrapper<>(new CompleteAccountRepository(ServiceProvider.get(this)))).get(CompleteAccountViewModel.class);

        fromOnBoarding = getIntent().getBooleanExtra(fromOnBoardingExtra, false);
        // load() is called before the model is bound and observed, so observers registered below
        // receive whatever it has already posted.
        viewModel.load();
        binding.setViewModel(viewModel);

        observeAccountCreated();
        observeErrors();
        observeLoading();
        observeSessionState();

        // Forces the layout to reflect the view model now rather than on the next frame.
        binding.executePendingBindings();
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

    private void openPreferences(String accountId) {
        if (accountId == null) {
            return;
        }
        accountEvents.onAccountCreated();
        PreferenceActivity.launch(this, fromOnBoarding);
    }

    private void setSignUpEnabled(Boolean enable) {
        // A null value, meaning nothing posted yet, counts as disabled.
        signUpButton.setEnabled(enable != null && enable);
    }

    private void observeErrors() {
        viewModel.getError().observe(this, new CompleteAccountErrorObserver(this));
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

    private void observeAccountCreated() {
        viewModel.getAccountId().observe(this, (String accountId) -> {
            // A non-null id means the account now exists: account events are told first, then
            // preferences open with the same on-boarding flag.
            if (accountId != null) {
                accountEvents.onAccountCreated();
                PreferenceActivity.launch(this, fromOnBoarding);
            }
        });
    }

    private void observeSessionState() {
        // Despite the method name, this observes the sign-up-enabled flag and delegates it to the
        // shared button observer.
        viewModel.getSignUpEnabled().observe(this, new CompleteAccountButtonObserver(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The links are rebuilt on every start, replacing whatever text was set before.
        setupAgreementLinks();

        // Each start shows the form's current state: the observer gets no unchanged value again.
        setSignUpEnabled(viewModel.getSignUpEnabled().getValue());
        text.setText(R.string.complete_account_title);
    }

    /**
     * Parses the agreement HTML and swaps each URLSpan for a ClickableSpan with the same start,
     * end and flags. Every link therefore opens the configured legal URL in WebViewActivity,
     * whatever href it had.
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
                    WebViewActivity.launch(CompleteAccountActivity.this, getString(R.string.agreement_title), AppConfig.getInstance().getLegalUrl());
                }
            };
            strBuilder.setSpan(clickableSpan, start, end, flags);
            // The original URLSpan is removed so only the in-app handler reacts to a tap.
            strBuilder.removeSpan(span);
        }
        agreementText.setText(strBuilder);
        // Without LinkMovementMethod the TextView would not dispatch taps to the clickable spans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
