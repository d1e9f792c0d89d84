/*
 * Stand-in for Google Analytics v4's tracker (it needs Google Play services, which these machines
 * lack): each hit gets the app and screen names set on the tracker and goes to GoogleAnalytics.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private String appName;
    private String screenName;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("appName", appName);
        hit.put("screenName", screenName);
        analytics.keep(hit);
    }
}
