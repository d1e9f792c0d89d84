package app.shared.core.feature.account.complete;

import com.allara.superc.base.activity.BaseActivity;

import app.core.client.service.session.SessionEvents;

/**
 * Base of the account completion screen: it tells the session of the completed account.
 */
public abstract class BaseCompleteAccountActivity extends BaseActivity {

    protected final SessionEvents accountEvents = new SessionEvents(this);
}
