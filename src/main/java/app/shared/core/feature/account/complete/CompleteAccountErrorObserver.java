/*
 * Observes the completion view model's error and shows its text in the activity's errorText. A
 * null message or a null description hides it with INVISIBLE, which keeps its space so the form
 * does not shift when an error appears.
 */
package app.shared.core.feature.account.complete;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.allara.superc.feature.account.complete.CompleteAccountActivity;
import com.allara.superc.model.Message;

/**
 * Shows the completion error under the form; none (or one without text) hides it.
 */
public class CompleteAccountErrorObserver implements Observer<Message> {

    private final CompleteAccountActivity activity;

    public CompleteAccountErrorObserver(CompleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Message message) {
        // complete posts null before each request, so the previous error disappears when a new
        // attempt starts.
        if (message == null || message.getDescription(activity) == null) {
            activity.errorText.setVisibility(View.INVISIBLE);
        } else {
            activity.errorText.setText(message.getDescription(activity));
            activity.errorText.setVisibility(View.VISIBLE);
        }
    }
}
