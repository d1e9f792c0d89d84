/*
 * Hosts ConnectionFragment, the screen offering Facebook sign-in, regular sign-in and sign-up; it
 * can be opened directly or from a notification.
 */
package com.allara.superc.feature.account;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.allara.superc.base.activity.BaseActivity;

public class ConnectionActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ConnectionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sending a PendingIntent with NEW_TASK lets a caller outside an activity open the screen.
     * With request code 0 and no flags, an existing matching PendingIntent is reused unchanged,
     * which changes nothing here because the intent carries no extras.
     */
    public static void startFromNotification(Context context) throws PendingIntent.CanceledException {

        Intent intent = new Intent(context, ConnectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent.getActivity(context, 0 /* no requestCode */,
                                  intent, 0 /* no flags */).send();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar may be absent, so it is checked before the home icon is enabled.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return ConnectionFragment.class;
    }
}
