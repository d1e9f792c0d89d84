/*
 * Renews the signed-in user's token in a foreground IntentService. When signed in, it sends the
 * stored token as a Bearer header and stores the returned token in AppPreferences on a successful
 * response with a body. An error status is passed to handleRefreshError, and an IOException passes
 * -1. Only a code equal to the UNAUTHORIZED id broadcasts "broadcastTokenExpired", signs out and
 * informs NotificationBootstrap. When nobody is signed in, no request is made.
 */
package com.allara.superc.service.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.allara.superc.model.Token;
import com.allara.superc.model.enums.ErrorType;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.notification.NotificationBootstrap;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.utils.NotificationHelper;

import java.io.IOException;

import retrofit2.Response;

public class RefreshTokenService extends IntentService {

    public static void start(final Context context) {
        final Intent intent = new Intent(context, RefreshTokenService.class);
        ContextCompat.startForegroundService(context, intent);
    }

    public RefreshTokenService() {
        super("RefreshTokenService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Called first, even when no refresh follows, because startForegroundService requires it.
        startForeground(500, NotificationHelper.createNotification(this));

        if(AppPreferences.getInstance(this).isSignedIn()) {
            try {
                // The header is "Bearer " plus the stored token, e.g. token "abc" is sent as
                // "Bearer abc".
                Response<Token> response = ApiClientFactory.getSuperCService(this).refreshToken("Bearer " + AppPreferences.getInstance(this).getToken()).execute();
                if (response.isSuccessful() && response.body() != null) {
                    saveToken(response.body());
                    return;
                } else {
                    Log.d("RefreshTokenService", response.message());
                    handleRefreshError(response.code());
                }
            } catch (IOException e) {
                Log.d("RefreshTokenService", e.getMessage(), e);
                // -1 stands for a failure without any HTTP status.
                handleRefreshError(-1);
            }
        }
    }

    private void saveToken(Token token) {
        AppPreferences.getInstance(this).setToken(token.getToken());
    }

    /**
     * Any other code, including -1 unless it matches the UNAUTHORIZED id, leaves the current token
     * and session unchanged.
     */
    private void handleRefreshError(int code) {
        if (code == ErrorType.UNAUTHORIZED.getId()) {
            // Listeners are notified before the session is cleared by signOut.
            Intent intent = new Intent("broadcastTokenExpired");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            AppPreferences.getInstance(this).signOut(this);
            NotificationBootstrap.onSignedOut(this);
        }
    }
}
