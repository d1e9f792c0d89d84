package com.allara.superc.utils;

import android.content.Context;
import android.content.Intent;

/**
 * The app's intents: the shared ones (openUrl, dial, openMap, rateApp...) plus text sharing.
 */
public class IntentUtils extends com.allara.viewutils.util.IntentUtils {

    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
