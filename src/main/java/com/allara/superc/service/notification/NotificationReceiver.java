/*
 * One receiver handles two broadcasts. For the push SDK's message broadcast, it posts a
 * notification whose tap sends ACTION_OPEN back to this receiver. For ACTION_OPEN, it turns the
 * message's data map into a Notification and opens it. The data map travels between the two as a
 * HashMap extra.
 */
package com.allara.superc.service.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.allara.superc.model.Notification;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.metro.superc.R;

import java.util.HashMap;

/**
 * Listens for the push SDK's broadcast (DIFirebaseMessagingService sends one per message) and shows
 * the message as a notification. Tapping it comes back here with the message's data, which
 * model.Notification routes to its screen.
 */
public class NotificationReceiver extends BroadcastReceiver {
	public static final String ACTION_PUSH = "com.dialoginsight.evretec.NotificationBroadcast";
	static final String ACTION_OPEN = "com.allara.superc.OPEN_NOTIFICATION";
	private static final String EXTRA_DATA = "data";
	private static final String CHANNEL_ID = "push";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_OPEN.equals(intent.getAction())) {
			Gson gson = new Gson();
			// Running the HashMap through a Gson tree fills the Notification fields that share the
			// map's key names.
			gson.fromJson(gson.toJsonTree(intent.getSerializableExtra(EXTRA_DATA)), Notification.class).openNotification(context);
			return;
		}
		RemoteMessage message = intent.getParcelableExtra("DI_FIREBASE_MESSAGING_SERVICE_REMOTE_MESSAGE");
		if (message == null) {
			return;
		}
		// Copied into a HashMap because putExtra needs a Serializable value.
		HashMap<String, String> data = new HashMap<>(message.getData());
		Intent open = new Intent(context, NotificationReceiver.class).setAction(ACTION_OPEN).putExtra(EXTRA_DATA, data);
		// The millisecond clock cut to an int is both the notification id and the PendingIntent
		// request code, so each message keeps its own tap data. Two messages in the same
		// millisecond share both, and FLAG_UPDATE_CURRENT gives the later one's data.
		int id = (int) System.currentTimeMillis();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createChannel(context);
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.mipmap.ic_notification)
				.setContentTitle(data.get("title"))
				.setContentText(data.get("body"))
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getBroadcast(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT));
		NotificationManagerCompat.from(context).notify(id, builder.build());
	}

	@TargetApi(Build.VERSION_CODES.O)
	private static void createChannel(Context context) {
		NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_push), NotificationManager.IMPORTANCE_DEFAULT);
		context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
	}
}
