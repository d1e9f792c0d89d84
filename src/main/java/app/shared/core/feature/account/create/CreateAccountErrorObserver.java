/*
 * Observes the sign-up view model's error and shows its text in the activity's errorText. A null
 * message or one with a null description hides the view with INVISIBLE, which keeps its space so
 * the form does not move.
 */
package app.shared.core.feature.account.create;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.allara.superc.feature.account.create.CreateAccountActivity;
import com.allara.superc.model.Message;

/**
 * Shows the sign-up error under the form; none (or one without text) hides it.
 */
public class CreateAccountErrorObserver implements Observer<Message> {

    private final CreateAccountActivity activity;

    public CreateAccountErrorObserver(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Message message) {
        // The description is checked before being shown, so a message without text hides the view.
        if (message == null || message.getDescription(activity) == null) {
            activity.errorText.setVisibility(View.INVISIBLE);
        } else {
            activity.errorText.setText(message.getDescription(activity));
            activity.errorText.setVisibility(View.VISIBLE);
        }
    }
}
