/*
 * Receives Firebase messages and token refreshes. When notifications are enabled, a message
 * carrying a PushId is reported through EvreTec.sendPushReception, and every message is
 * rebroadcast as an intent extra. Each new token is stored in DIPreferences with the prior one
 * kept, and registration runs again if EvreTec had deferred it for lack of a token.
 */
package com.evretec.center.fcm;

import android.content.Intent;

import android.support.v4.app.NotificationManagerCompat;

import com.analytics.DILogger;
import com.analytics.DIPreferences;
import com.evretec.EvreTec;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class DIFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived (RemoteMessage remoteMessage) {

        DILogger.debug("FCM message received");

        // With notifications disabled, the message is dropped before any reception report or
        // broadcast.
        if(!NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled()){
            // L'user a desactivé les notifications pour cette application
            return;
        }

        if (remoteMessage.getData().containsKey("PushId")) {
            DILogger.debug("FCM message received with PushId : " + remoteMessage.getData().get("PushId"));
            EvreTec.sendPushReception(remoteMessage.getData().get("PushId"));
        }

        Intent intent = new Intent();
        intent.setAction("com.dialoginsight.evretec.NotificationBroadcast");
        // Lets the broadcast also reach receivers in stopped packages.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("DI_FIREBASE_MESSAGING_SERVICE_REMOTE_MESSAGE", remoteMessage);

        sendBroadcast(intent);
    }
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        DILogger.debug("New token : "+token);

        // The previous token is recorded only when one existed, so the first token ever received
        // leaves it unset.
        if(DIPreferences.getFirebaseToken() != null){
            DIPreferences.setPreviousFirebaseToken(DIPreferences.getFirebaseToken());
        }
        DIPreferences.setFirebaseToken(token);

        //Does not need to verify null and empty, I already do this in sendNotificationTokenToServer
        if(EvreTec.isSendTokenToServer()){
            EvreTec.registerForRemoteNotification();
        }
    }
}
