/*
 * Downloads the coupon list in a foreground IntentService and replaces the locally stored coupons
 * with it. On a successful response with a body, it saves the coupons, lets AppConfig react, and
 * sends "broadcastCouponUpdated". On an error response, a null body or an IOException, it sends
 * "broadcastCouponFailed" instead and keeps whatever is stored, with no asset fallback.
 */
package com.allara.superc.service.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.allara.superc.dao.CouponDao;
import com.allara.superc.model.Coupon;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.utils.NotificationHelper;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class CouponUpdateService extends IntentService {

    public static void start(final Context context) {
        final Intent intent = new Intent(context, CouponUpdateService.class);
        ContextCompat.startForegroundService(context, intent);
    }

    public CouponUpdateService() {
        super("CouponUpdateService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // Called before the network request to meet the foreground requirement from start(); it
        // uses the same ID 500 as the other update services.
        startForeground(500, NotificationHelper.createNotification(this));

        try {
            // No update time is sent, so each run requests the whole list.
            Response<List<Coupon>> response = ApiClientFactory.getCouponService(this).getCouponList().execute();
            if (response.isSuccessful() && response.body() != null) {
                saveCoupons(response.body());
                sendCouponUpdatedBroadcast();
                return;
            } else {
                Log.d("CouponUpdateService", response.message());
            }
        } catch (IOException e) {
            Log.d("CouponUpdateService", e.getMessage(), e);
        }
        // Reached for error responses, null bodies and IOExceptions, so listeners learn the
        // refresh did not happen.
        sendCouponFailedBroadcast();
    }

    private void saveCoupons(List<Coupon> coupons) {
        CouponDao couponDao = AppServices.getCouponDao();
        // Clearing first means coupons missing from the new list are removed, not just
        // overwritten.
        couponDao.deleteAll();
        couponDao.insertOrReplaceInTx(coupons);
        // Called once the store holds the new list and before onHandleIntent sends the updated
        // broadcast.
        AppConfig.onCouponsUpdated();
    }

    private void sendCouponUpdatedBroadcast() {
        Intent intent = new Intent("broadcastCouponUpdated");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendCouponFailedBroadcast() {
        Intent intent = new Intent("broadcastCouponFailed");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
