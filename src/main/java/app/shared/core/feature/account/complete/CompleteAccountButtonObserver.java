package app.shared.core.feature.account.complete;

import android.arch.lifecycle.Observer;

import com.allara.superc.feature.account.complete.CompleteAccountActivity;

/**
 * Enables the completion button while the form is complete; no value counts as incomplete.
 */
public class CompleteAccountButtonObserver implements Observer<Boolean> {

    private final CompleteAccountActivity activity;

    public CompleteAccountButtonObserver(CompleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean enabled) {
        activity.signUpButton.setEnabled(enabled != null && enabled);
    }
}
