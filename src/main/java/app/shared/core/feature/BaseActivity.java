package app.shared.core.feature;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Base of a splash screen: the app's base activity, telling the screen once it is shown.
 */
public abstract class BaseActivity extends com.allara.superc.base.activity.BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSplashShown();
    }

    public abstract void onSplashShown();
}
