/*
 * Builds the notification shown for a background service: a notification icon, a title and an
 * indeterminate progress bar. On Android O and later, it first makes sure the "background_service"
 * channel exists, because a notification there must name a registered channel.
 */
package com.allara.superc.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;

import com.metro.superc.R;

public class NotificationHelper {


    public static Notification createNotification(Context context) {

        String channelId = "background_service";
        // Channels exist only from Android O. On older versions NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every call. Registering an existing channel id again doesn't create a
            // duplicate channel.
            createChannel(context, channelId, R.string.notification_channel_service);
        }

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.mipmap.ic_notification)
                        .setProgress(0, 0, true)
                        .setContentTitle(context.getString(R.string.notification_background_service_title))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        return builder.build();

    }


    @TargetApi(Build.VERSION_CODES.O)
    private static void createChannel(Context context, String channelId, @StringRes int nameRes) {
        String name = context.getString(nameRes);
        // Lowest importance, so the channel is created at the quietest level.
        NotificationChannel mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_NONE);
        NotificationManager mNotificationManager = context.getSystemService(NotificationManager.class);
        mNotificationManager.createNotificationChannel(mChannel);
    }
}
