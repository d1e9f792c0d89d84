/*
 * Entry screen that decides where the app opens. It either starts a configuration refresh and
 * waits for its local broadcast, jumps to a notification's section, or routes to the main
 * navigation or to the store picker depending on whether a store is saved. The static helpers
 * build the intents that land here, and two of them clear the task and end the process so the app
 * comes back up through this screen. configUpdatedReceiver is registered only between onStart and
 * onStop, and it calls the same navigateToStart as the plain launch path.
 */
package com.allara.superc.feature;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.base.activity.BaseActivity;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.feature.store.ChooseStoreActivity;
import com.allara.superc.model.enums.Environment;
import com.allara.superc.service.update.ConfigUpdateService;
import com.airbnb.lottie.LottieAnimationView;

public class SplashActivity extends BaseActivity {

    // Named by SplashActivity_ViewBinding; this screen sets no layout, so they stay null.
    View root;
    LottieAnimationView animationView;

    /**
     * Any intent matching the config-update filter ends the wait, whatever its extras, and runs
     * the normal start routing.
     */
    private BroadcastReceiver configUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            navigateToStart();
        }
    };

    /**
     * Always asks for a config update on relaunch, and carries the environment name as the toast
     * text that onCreate shows.
     */
    public static void restartWithEnvironment(Context context, Environment environment) {

        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("update_config", true);
        intent.putExtra("toast", environment.getName());
        context.startActivity(intent);
        // Ends the whole process right after asking for the new task, so nothing held in memory
        // carries over into the relaunched app, and no code after this call in the caller runs.
        Runtime.getRuntime().exit(0);
    }

    public static void restartForConfigUpdate(Context context, boolean update) {

        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // With update false the relaunch skips the config refresh and routes straight to the start
        // screen.
        intent.putExtra("update_config", update);
        context.startActivity(intent);
        Runtime.getRuntime().exit(0);
    }

    public static void openFromNotification(Context context, int notificationSection) throws PendingIntent.CanceledException {

        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // onCreate treats only values above 0 as a section, so passing 0 gives a plain start.
        intent.putExtra("notificationSection", notificationSection);
        // FLAG_UPDATE_CURRENT: the PendingIntent of an earlier notification would keep its section.
        PendingIntent.getActivity(context, 0 /* no requestCode */,
                intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("toast")) {
            Toast.makeText(this, getIntent().getStringExtra("toast"), Toast.LENGTH_SHORT).show();
        }

        if (getIntent() != null) {

            // Returns without navigating. configUpdatedReceiver moves on when
            // "broadcastConfigUpdated" arrives.
            if (getIntent().getBooleanExtra("update_config", false)) {

                ConfigUpdateService.start(this, true);
                return;
            }

            // Example: section 3 opens NavigationActivity on section 3, while a missing extra
            // reads as the default 0 and falls through to navigateToStart.
            if (getIntent().getIntExtra("notificationSection", 0) > 0) {

                NavigationActivity.startWithSection(SplashActivity.this, getIntent().getIntExtra("notificationSection", 0));
                return;
            }
        }

        navigateToStart();
    }

    @Override
    protected void onStart() {

        super.onStart();
        // Pairing registration with onStop keeps it balanced; a broadcast sent while the screen is
        // stopped is not delivered to this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(configUpdatedReceiver,
                new IntentFilter("broadcastConfigUpdated"));
    }

    @Override
    protected void onStop() {

        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(configUpdatedReceiver);
    }

    @Override
    public void refreshData() {
        // Only sets the inherited needsRefresh flag; this screen loads no data of its own.
        needsRefresh = true;
    }

    private void navigateToStart() {

        // without a saved store, let the user choose one first
        if (AppPreferences.getInstance(this).getStoreId() > 0) {

            NavigationActivity.start(SplashActivity.this);

        } else {

            ChooseStoreActivity.launch(SplashActivity.this);
        }
    }
}
