/*
 * Refreshes the list of stores in a foreground IntentService. It sends the stored store update
 * time. On a successful response with a body, it saves the Last-Modified header as the next update
 * time and replaces the stored stores. saveStores then records a check stamp, broadcasts
 * "broadcastStoreUpdated", and broadcasts "broadcastStoreNotFound" when the selected store id is
 * missing from the new list. On an error response, a null body or an IOException, a bundled
 * "stores" asset seeds the table only when it is empty.
 */
package com.allara.superc.service.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.allara.superc.dao.StoreDao;
import com.allara.superc.model.Store;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.utils.DateUtils;
import com.allara.superc.utils.JsonAssetLoader;
import com.allara.superc.utils.NotificationHelper;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class StoresUpdateService extends IntentService {

    public static void start(final Context context) {
        final Intent intent = new Intent(context, StoresUpdateService.class);
        ContextCompat.startForegroundService(context, intent);
    }

    public StoresUpdateService() {
        super("StoresUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Called before the network request to meet the foreground requirement from start().
        startForeground(500, NotificationHelper.createNotification(this));

        try {
            Response<List<Store>> response = ApiClientFactory.getSuperCService(this).getStores(AppPreferences.getInstance(this).getStoreUpdateTime()).execute();
            if (response.isSuccessful() && response.body() != null) {
                // The header is stored as received, null included, and is sent as the update time
                // on the next run.
                String storeUpdateTime = response.headers().get("Last-Modified");
                AppPreferences.getInstance(this).setStoreUpdateTime(storeUpdateTime);
                saveStores(response.body());
                return;
            } else {
                Log.d("StoresUpdateService", response.message());
            }
        } catch (IOException e) {
            Log.d("StoresUpdateService", e.getMessage(), e);
        }

        // Reached for error responses, null bodies and IOExceptions.
        cacheDefaultStores();
    }

    private void saveStores(List<Store> stores) {
        // Replace the stored stores inside one database transaction
        AppServices.getDatabase().beginTransaction();
        StoreDao storeDao = AppServices.getStoreDao();
        storeDao.deleteAll();
        storeDao.insertInTx(stores);
        AppServices.getDatabase().setTransactionSuccessful();
        AppServices.getDatabase().endTransaction();
        storeDao.detachAll();
        // The stamp records the time of the last successful server refresh; the asset fallback
        // does not set it.
        AppPreferences.getInstance(this).setStoreCheckStamp(DateUtils.currentTimeMillis());

        // Sent before the selected-store check, so listeners hear of the update even when the
        // not-found broadcast follows.
        Intent intent = new Intent("broadcastStoreUpdated");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Tell listeners when the selected store is no longer in the list
        if(AppPreferences.getInstance(this).getStoreId() > 0) {
            // For example, selected id 12 with list ids 3 and 12 returns quietly, while ids 3 and
            // 7 lead to broadcastStoreNotFound.
            for(Store s : stores){
                if(s.getId() == AppPreferences.getInstance(this).getStoreId()){
                    // An early return only skips the not-found broadcast, since the other work is
                    // already done.
                    return;
                }
            }
            intent = new Intent("broadcastStoreNotFound");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private void cacheDefaultStores() {
        StoreDao storeDao = AppServices.getStoreDao();
        // Existing stores, however old, are kept; the update time and check stamp stay untouched.
        if (storeDao.loadAll().isEmpty()) {
            List<Store> stores = JsonAssetLoader.loadList(Store.class, this, "stores");
            storeDao.insertInTx(stores);
            storeDao.detachAll();

            Intent intent = new Intent("broadcastStoreUpdated");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }
}
