/*
 * Shows a full-screen custom toast built from layout_success_toast with a header and a body text.
 * Each showing is reported to analytics as a screen name ending in "_toast". A Handler cancels the
 * toast after the delay AppConfig gives for pauseType.
 */
package com.allara.superc.utils;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allara.superc.service.data.AppConfig;
import com.metro.superc.R;

public class ToastUtils {

    public static void showToastByResource(final Activity myActivity, @StringRes int headerRes, @StringRes int textRes, int pauseType) {
        // A negative resource id gives empty text, so -1 leaves the header or body blank.
        String title = headerRes >= 0 ? myActivity.getString(headerRes) : "";
        String text = textRes >= 0 ? myActivity.getString(textRes) : "";
        showToast(myActivity, title, text, pauseType);
    }

    public static void showToast(final Activity myActivity, String headerText, String infoText, int pauseType) {
        // A null activity returns before any analytics event is sent.
        if (myActivity == null) {
            return;
        }
        AnalyticsHelper.sendScreenName(myActivity, myActivity.getClass().getSimpleName() + "_toast");
        final Toast toast = new Toast(myActivity);
        // FILL gravity stretches the toast view over the whole screen.
        toast.setGravity(Gravity.FILL, 0, 0);
        LayoutInflater li = LayoutInflater.from(myActivity);
        View view = li.inflate(R.layout.layout_success_toast, null, false);
        TextView headerTV = view.findViewById(R.id.title);
        headerTV.setText(headerText);
        TextView infoTV = view.findViewById(R.id.text);
        infoTV.setText(infoText);
        toast.setView(view);
        // LENGTH_LONG sets the upper limit. The delayed cancel can only shorten the display, not
        // extend it.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        // Set the countdown to display the toast
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, AppConfig.getInstance().getPauseTimeByType(pauseType));
    }
}
