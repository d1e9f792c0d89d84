/*
 * Observes sign-up messages and shows each one as a short toast with its description resolved
 * against the activity.
 */
package app.shared.core.feature.account.create;

import android.arch.lifecycle.Observer;
import android.widget.Toast;

import com.allara.superc.feature.account.create.CreateAccountActivity;
import com.allara.superc.model.Message;

/**
 * Shows a sign-up message as a toast.
 */
public class CreateAccountMessageObserver implements Observer<Message> {

    private final CreateAccountActivity activity;

    public CreateAccountMessageObserver(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Message message) {
        // Null is ignored, so clearing the LiveData shows no toast.
        if (message != null) {
            Toast.makeText(activity, message.getDescription(activity), Toast.LENGTH_SHORT).show();
        }
    }
}
