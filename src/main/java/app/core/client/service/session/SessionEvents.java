package app.core.client.service.session;

import android.content.Context;

import com.allara.superc.service.notification.NotificationBootstrap;

/**
 * What the account screens' bases tell of the session: after a sign-in, a new or completed account,
 * a profile change or a sign-out, the push service identifies the user again (as the main
 * version's sign-in, sign-up and sign-out do).
 */
public class SessionEvents {

    private final Context context;

    public SessionEvents(Context context) {
        this.context = context;
    }

    public void onLoginSuccess() {
        NotificationBootstrap.start(context);
    }

    public void onAccountCreated() {
        NotificationBootstrap.start(context);
    }

    public void refresh() {
        NotificationBootstrap.start(context);
    }
}
