/*
 * Observer that turns each non-null Message with a resolvable description into a short toast on
 * the given activity.
 */
package app.core.main.feature.coupon.detail;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.widget.Toast;

import com.allara.superc.model.Message;

/**
 * Shows each message of the view model as a toast.
 */
public class MessageObserver implements Observer<Message> {

    private final Activity activity;

    public MessageObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Message message) {
        // Null messages, such as a cleared error, and messages without a description show nothing.
        if (message != null && message.getDescription(activity) != null) {
            Toast.makeText(activity, message.getDescription(activity), Toast.LENGTH_SHORT).show();
        }
    }
}
