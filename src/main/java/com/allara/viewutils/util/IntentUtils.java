/*
 * Builds view and dial intents for web addresses, phone numbers, map coordinates and app store
 * pages, and starts each one only when some activity can handle it.
 */
package com.allara.viewutils.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    public static void openUrl(Context context, String url) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        webIntent.setData(Uri.parse(url.startsWith("http") ? url : String.format("http://%s", url)));
        startIfResolvable(context, webIntent);
    }

    public static void dial(Context context, String phone) {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:" + phone));
        startIfResolvable(context, phoneIntent);
    }

    public static void openMap(Context context, float lat, float lon) {
        String url = String.format("http://maps.google.com/maps?f=d&daddr=%s,%s", lat, lon);
        openUrl(context, url);
    }

    public static void rateApp(Context context) {
        openPlayStore(context, context.getPackageName());
    }

    public static void openPlayStore(Context context, String packageName) {
        String url = String.format("https://play.google.com/store/apps/details?id=%s", packageName);
        openUrl(context, url);
    }

    public static void startIfResolvable(Context context, Intent intent) {

        // With no matching activity, the intent is silently dropped instead of startActivity
        // throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
