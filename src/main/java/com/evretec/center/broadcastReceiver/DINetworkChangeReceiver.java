package com.evretec.center.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.analytics.DILogger;
import com.evretec.EvreTec;

/**
 * Turns connectivity broadcasts into EvreTec network states. Only a change of state reaches
 * the send logic in networkStateChange.
 */
public class DINetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Equals the initial networkState of 0 in EvreTec.
     */
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_DISCONNECTED = 2;

    private void notifyNetworkState(int state) {
        EvreTec.networkStateChange(state);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        // An active network that is neither Wi-Fi nor mobile reports nothing, so the previous
        // state is kept.
        if (activeNetwork != null) {
            // connected to the internet
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                // connected to wifi
                DILogger.debug("Connected to WIFI");
                notifyNetworkState(STATE_CONNECTED);
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // connected to the mobile provider's data plan
                DILogger.debug("Connected to LTE");
                notifyNetworkState(STATE_CONNECTED);
            }
        } else {
            DILogger.debug("Not connected to network");
            notifyNetworkState(STATE_DISCONNECTED);
        }
    }
}
