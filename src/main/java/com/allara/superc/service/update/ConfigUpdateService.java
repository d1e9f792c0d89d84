/*
 * Fetches the app configuration from the server in a foreground IntentService, stores it locally
 * and can notify listeners when done. start() puts a broadcast flag into the intent.
 * onHandleIntent sends the stored update time with the request. On a successful response with a
 * body, it saves the Last-Modified header as the next update time and replaces the stored config.
 * On an error response, a null body or an IOException, it falls back to a bundled asset, which is
 * inserted only when no config is stored yet. In both paths, a local "broadcastConfigUpdated"
 * broadcast follows when the flag was set.
 */
package com.allara.superc.service.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.allara.superc.dao.ConfigDao;
import com.allara.superc.model.Config;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.api.deserializer.ConfigDeserializer;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.utils.JsonAssetLoader;
import com.allara.superc.utils.NotificationHelper;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import retrofit2.Response;

public class ConfigUpdateService extends IntentService {

    /**
     * Extra key under which start() records whether onHandleIntent should send the completion
     * broadcast.
     */
    private static final String CONFIG_SEND_BROADCAST = "sendBroadcast";

    public static void start(final Context context, boolean sendBroadcast) {
        final Intent intent = new Intent(context, ConfigUpdateService.class);
        intent.putExtra(CONFIG_SEND_BROADCAST, sendBroadcast);
        // startForegroundService obliges the service to call startForeground shortly after
        // starting, which onHandleIntent does before anything else.
        ContextCompat.startForegroundService(context, intent);
    }

    public ConfigUpdateService() {
        super("ConfigUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Runs before the network call so the foreground requirement from start() is met; the
        // other update services here use the same ID 500.
        startForeground(500, NotificationHelper.createNotification(this));

        // A null intent leaves this false, so that run sends no broadcast.
        boolean sendBroadcast = false;
        if (intent != null) {
            sendBroadcast = intent.getBooleanExtra(CONFIG_SEND_BROADCAST, false);
        }

        try {
            // execute() runs the request synchronously on the IntentService worker thread, so the
            // rest of the method waits for the response or an IOException.
            Response<Config> response = ApiClientFactory.getSuperCService(this).getConfig(AppPreferences.getInstance(this).getConfigUpdateTime()).execute();
            if (response.isSuccessful() && response.body() != null) {
                // The header is stored as received, null included, and becomes the update time
                // sent on the next run.
                String configUpdateTime = response.headers().get("Last-Modified");
                AppPreferences.getInstance(this).setConfigUpdateTime(configUpdateTime);
                saveConfig(response.body());
                if (sendBroadcast)
                    sendConfigUpdatedBroadcast();
                // Returning here skips the asset fallback below.
                return;
            } else {
                Log.d("ConfigUpdateService", response.message());
            }
        } catch (IOException e) {
            Log.d("ConfigUpdateService", e.getMessage(), e);
        }
        // Reached for error responses, null bodies and IOExceptions.
        cacheDefaultConfig();
        if (sendBroadcast)
            sendConfigUpdatedBroadcast();
    }

    private void saveConfig(Config config) {
        // Replace the stored config inside one database transaction
        AppServices.getDatabase().beginTransaction();
        ConfigDao configDao = AppServices.getConfigDao();
        // Deleting all rows first leaves the newly inserted config as the only stored one.
        configDao.deleteAll();
        configDao.insert(config);
        AppServices.getDatabase().setTransactionSuccessful();
        AppServices.getDatabase().endTransaction();
        configDao.detachAll();
    }

    private void cacheDefaultConfig() {
        ConfigDao configDao = AppServices.getConfigDao();
        // An existing stored config, however old, is kept; the asset only seeds an empty table.
        if (configDao.loadAll().isEmpty()) {
            // The asset name joins "config_" with the stored language, e.g. language "fr" loads
            // "config_fr", parsed with ConfigDeserializer registered for Config.
            Config config = JsonAssetLoader.loadObject(Config.class, this,
                    new GsonBuilder().registerTypeAdapter(Config.class, new ConfigDeserializer()).create(),
                    "config_" + AppPreferences.getInstance(this).getLanguage());
            configDao.insert(config);
            configDao.detachAll();
        }
    }

    private void sendConfigUpdatedBroadcast() {
        Intent intent = new Intent("broadcastConfigUpdated");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
