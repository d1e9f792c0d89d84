/*
 * Stand-in for Taplytics (A/B testing against its own servers, not served here):
 * startTaplytics only logs the start.
 */
package com.taplytics.sdk;

import android.content.Context;
import android.util.Log;

public class Taplytics {

    public static void startTaplytics(Context context, String apiKey) {
        Log.i("Taplytics", "started");
    }
}
