/*
 * Opens the screen a push payload points to, taking the first non-null field in a fixed priority
 * order: url, ext_url, android_url, postal_code_url, then app_section. The result is true when a
 * launch was started and false when nothing was applicable or the launch call threw. The fields
 * are only read here.
 */
package com.allara.superc.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allara.superc.feature.SplashActivity;
import com.allara.superc.feature.account.ConnectionActivity;
import com.allara.superc.feature.plus.ContestActivity;
import com.allara.superc.feature.plus.WebViewActivity;
import com.allara.superc.session.AppPreferences;

public class Notification {
    private String url;
    private String ext_url;
    private String postal_code_url;
    private String android_url;
    private String app_section;

    public boolean openNotification(Context context) {
        // Only one target is tried, so a payload carrying both url and ext_url always opens url
        // and ignores the rest.
        if (url != null) {
            try {
                WebViewActivity.launchInNewTask(context, null, url);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        else if (ext_url != null) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse(ext_url.startsWith("http") ? ext_url : String.format("http://%s", ext_url)));
            try {
                // The view intent is sent through a PendingIntent; a failed send is caught and
                // reported as false instead of crashing.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, viewIntent, 0);
                pendingIntent.send();
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        else if (android_url != null) {
            try {
                WebViewActivity.launchInNewTask(context, null, android_url);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        else if(postal_code_url != null){
            try {
                WebViewActivity.launchInNewTask(context, null, postal_code_url);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        else if(app_section != null){
            // Section names are matched exactly and case-sensitively, so "Flyer" falls to the
            // default branch and returns false.
            switch(app_section){
                case "flyer":
                    // The flyer is opened only when the stored store id is non-zero; with id 0
                    // nothing launches and the result is false.
                    if(AppPreferences.getInstance(context).getStoreId() != 0L){
                        try {
                            SplashActivity.openFromNotification(context, NavigationItem.FLYER.getId());
                        } catch (Exception e) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                case "coupon":
                    if(AppPreferences.getInstance(context).getStoreId() != 0L){
                        try {
                            SplashActivity.openFromNotification(context, NavigationItem.COUPON.getId());
                        } catch (Exception e) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                case "account_creation":
                    // Account creation opens only for users who are not signed in; for a signed-in
                    // user the notification is reported as not handled.
                    if(!AppPreferences.getInstance(context).isSignedIn()) {
                        try {
                            ConnectionActivity.startFromNotification(context);
                        } catch (Exception e) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                case "contest":
                    // Contest is the only section opened with no preference check.
                    try {
                        ContestActivity.launchInNewTask(context);
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                default:
                    return false;
            }
        }
        else return false;
    }
}
