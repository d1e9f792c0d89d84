package app.shared.core.feature.account.create;

import com.allara.superc.base.activity.BaseActivity;

import app.core.client.service.session.SessionEvents;

/**
 * Base of the sign-up screen: it tells the session of the new account.
 */
public abstract class BaseCreateAccountActivity extends BaseActivity {

    protected final SessionEvents accountEvents = new SessionEvents(this);
}
