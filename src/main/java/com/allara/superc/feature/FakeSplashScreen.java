/*
 * Relaunches the app into this activity in a new, cleared task and then ends the current process.
 * On start it signs out any session that is not signed in and starts a config update unless the
 * intent's extra turns it off. It then opens navigation after a delay and closes itself.
 */
package com.allara.superc.feature;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.service.update.ConfigUpdateService;
import com.allara.superc.session.AppPreferences;

import app.shared.core.base.state.AppState;
import app.shared.core.feature.BaseActivity;

public class FakeSplashScreen extends BaseActivity {

    public static final String updateConfigExtra = "update_config";

    /**
     * The NEW_TASK and CLEAR_TASK flags let this start from any Context, not only an Activity, and
     * drop the existing back stack. The intent is handed over before the process exits.
     */
    public static void restartApp(Context context, boolean updateConfig) {
        Intent intent = new Intent(context, FakeSplashScreen.class);
        intent.setAction(Intent.ACTION_CONFIGURATION_CHANGED);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(updateConfigExtra, updateConfig);
        context.startActivity(intent);
        // Kill the current process so the app starts again from scratch
        Runtime.getRuntime().exit(0);
    }

    @Override
    public void onSplashShown() {
        AppState.splashShown = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!AppPreferences.getInstance(this).isSignedIn()) {
            AppPreferences.getInstance(this).signOut(this);
        }
        // The default is true, so a launch whose intent lacks this extra still starts an update.
        // Only restartApp(context, false) skips it.
        if (getIntent().getBooleanExtra(updateConfigExtra, true)) {
            ConfigUpdateService.start(this, true);
        }
        // Navigation opens 800 ms after onStart, after any config update has been started.
        new Handler().postDelayed(this::openNavigation, 800);
    }

    private void openNavigation() {
        // The section defaults to 0 when the intent carries no "notificationSection" extra.
        int notificationSection = getIntent().getIntExtra("notificationSection", 0);
        NavigationActivity.startWithSection(this, notificationSection);
        // Finishing here takes the splash off the back stack, so Back from navigation does not
        // return to it.
        finish();
    }
}
