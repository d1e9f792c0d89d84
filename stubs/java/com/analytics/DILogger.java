/*
 * Stand-in for the push SDK's logger (com.analytics is not in the tree): writes to android.util.Log
 * under the tag "EvreTec". Debug lines only when EvreTec.setLogEnabled(true) was called.
 */
package com.analytics;

import android.util.Log;

import com.evretec.EvreTec;

public class DILogger {
    private static final String TAG = "EvreTec";

    public static void debug(String message) {
        if (EvreTec.isLogEnabled()) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
