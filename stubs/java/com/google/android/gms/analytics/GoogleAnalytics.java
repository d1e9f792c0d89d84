/*
 * Stand-in for Google Analytics v4 (it needs Google Play services, which these machines lack):
 * hits sent by its trackers are logged under the tag "GoogleAnalytics" and kept until
 * dispatchLocalHits, which logs and drops them.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {
    static final String TAG = "GoogleAnalytics";
    private static GoogleAnalytics instance;
    private final List<Map<String, String>> localHits = new ArrayList<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        Log.d(TAG, "dispatch period " + dispatchPeriodInSeconds + " s");
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    public synchronized void dispatchLocalHits() {
        for (Map<String, String> hit : localHits) {
            Log.i(TAG, "dispatched " + hit);
        }
        localHits.clear();
    }

    synchronized void keep(Map<String, String> hit) {
        Log.i(TAG, "hit " + hit);
        localHits.add(hit);
    }
}
