package app.core.common.feature.board;

import com.allara.superc.base.activity.BaseActivity;

/**
 * Base of the onboarding screen (BoardActivity): the app's base activity, which binds the views
 * when the content view is set.
 */
public abstract class BoardBaseActivity extends BaseActivity {
}
