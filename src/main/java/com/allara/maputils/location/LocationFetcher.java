package com.allara.maputils.location;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.metro.superc.R;
import com.allara.viewutils.PausableHandler;
import com.google.android.gms.common.ConnectionResult;

/**
 * A helper that can fetch the user's location.
 * Takes care of
 * <ul>
 *     <li>Requesting permissions</li>
 *     <li>Binding to the {@link LocationService}</li>
 *     <li>Receiving updates from the service</li>
 * </ul>
 *
 * Exposes API via a {@link LocationHost} object.
 * */

public class LocationFetcher {

    /**
     * These are the values of the "reason" extra sent by LocationService. The receiver ignores
     * RESULT_SUSPENDED and a missing reason.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_SUSPENDED = 2;

    public interface ConnectionResultCallback {
        void onConnectionResult(ConnectionResult result);
    }

    public interface LocationCallback {
        void onLocation(Location location);
    }

    public interface LocationHost extends ServiceConnection {
        /**
         * Called to obtain the activity that is a host for this
         * {@link LocationFetcher}.
         */
        Activity getHostActivity();
        /**
         * Called to request permission from android.
         */
        void requestPermission();
        /**
         * Called to get the data { Handler } for this host presenter.
         */
        PausableHandler getMessageHandler();
        /**
         * Called to get the arguments Bundle for this host presenter.
         */
        Bundle getArgs();
        /**
         * Called to start the location fetching {@link LocationService}.
         */
        void startLocationService();
        /**
         * Called to get an instance of a { ResultCallback } to handle
         * the case of a failed location request.
         */
        ConnectionResultCallback getResultCallback();
        /**
         * Called to show a permission rationale fallback
         * because permission was explicitly denied.
         */
        void showPermissionRationale();

    }
    private LocationHost host;


    /**
     * Keeps track of the number of pending location requests in the
     * host's arguments and invokes their callbacks once a location arrives.
     */
    public LocationFetcher(@NonNull LocationHost host) {
        this.host = host;
    }

    /**
     * The permission flags survive recreation. A location already stored under "loc" in the
     * arguments is taken as known, and the callbacks queued under key 61 are flushed right away.
     */
    public void restoreState(Bundle saved) {
        if (saved != null) {
            // Load state
            permissionDenied = saved.getBoolean("permissionDenied");
            permissionPending = saved.getBoolean("permissionPending");
        }
        // The host may have no arguments; in that case no location or pending count is read.
        if (host.getArgs() != null) {
            lastLocation = host.getArgs().getParcelable("loc");
            if (lastLocation != null)
                host.getMessageHandler().flushKey(61);
        }
        // Resumes a fetch that was still counted as pending before recreation.
        if (shouldFetchLocation())
            requestPermissionOrStart();
    }

    public void saveState(Bundle outState) {
        // Save state
        outState.putBoolean("permissionDenied", permissionDenied);
        outState.putBoolean("permissionPending", permissionPending);
    }

    public void resumeFetching() {
        if (shouldFetchLocation())
            requestPermissionOrStart();
    }

    public void stopFetching() {
        // receiverRegistered also tracks the service binding, so both are undone together. A
        // second call does nothing.
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(host.getHostActivity())
                    .unregisterReceiver(locationReceiver);
            host.getHostActivity().unbindService(host);
            receiverRegistered = false;
        }
    }

    /**
     * @return true if at least one location request is pending
     */
    public boolean shouldFetchLocation() {
        Bundle args = host.getArgs();
        // The count of pending requests lives in the host's arguments, so it survives recreation.
        // Missing arguments or a count of 0 mean nothing is pending.
        return args != null && args.getInt("shouldFetchLoc", 0) > 0;
    }

    /**
     * Requests the location; the callback receives the latest
     * location once it is available.
     */
    public void requestLocation(@Nullable final LocationCallback callback) {
        // The host must have an arguments Bundle here. Every call adds one, so two calls leave 2
        // pending.
        host.getArgs().putInt("shouldFetchLoc", host.getArgs().getInt("shouldFetchLoc") + 1);
        requestPermissionOrStart();
        // Callbacks are posted under key 61, the same key that is flushed when a location arrives.
        host.getMessageHandler().postKeyed(61, new Runnable() {
            @Override
            public void run() {
                // Clamped at 0, so an extra run cannot go negative: max(0 - 1, 0) = 0. The
                // callback receives whatever lastLocation holds at that moment, which is null if
                // none has arrived.
                host.getArgs().putInt("shouldFetchLoc", Math.max(host.getArgs().getInt("shouldFetchLoc") - 1, 0));
                if (callback != null)
                    callback.onLocation(lastLocation);
            }
        });
    }

    /**
     * Receives results from LocationService and forwards then to LocationFetcher for processing.
     * */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            switch (intent.getIntExtra("reason", -1)) {
                case RESULT_SUCCESS:
                    // Flushing key 61 delivers this location to every waiting callback.
                    lastLocation = intent.getParcelableExtra("location");
                    host.getMessageHandler().flushKey(61);
                    break;
                case RESULT_FAILED:
                    ConnectionResultCallback callback = host.getResultCallback();
                    if (callback != null)
                        callback.onConnectionResult(
                                new ConnectionResult(intent.getIntExtra("errorCode",
                                        ConnectionResult.SUCCESS),
                                        (PendingIntent) intent.getParcelableExtra("resolutionIntent")
                                )
                        );
                    else
                        Toast.makeText(context, context.getString(R.string.location_fetch_error), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };



    private boolean receiverRegistered;
    private Location lastLocation;

    private boolean permissionDenied;
    private boolean permissionPending;

    /**
     * Requests the permission if it is missing, otherwise starts the updates.
     */
    public void requestPermissionOrStart() {
        // Nothing happens while a request is already pending. permissionDenied is only ever set to
        // true, so after a denial this fetcher never asks or starts again, not even after
        // recreation.
        if (!permissionDenied && !permissionPending) {
            if (ContextCompat.checkSelfPermission(host.getHostActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionPending = true;
                host.requestPermission();
            } else {
                startLocationUpdates();
            }
        }
    }

    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Result for location permissions
        if (requestCode == 62 && grantResults.length == 1) {
            permissionPending = false;
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                permissionDenied = true;
                // The rationale is shown only when the system still allows explaining, so not
                // after the user chose never to be asked again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        host.getHostActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION))
                    host.showPermissionRationale();
            }
        }
    }

    public void startLocationUpdates() {
        // The flag guards against registering and binding twice. The receiver is registered before
        // binding, so results the service sends on connecting are not missed.
        if (!receiverRegistered) {
            host.startLocationService();
            LocalBroadcastManager.getInstance(host.getHostActivity())
                    .registerReceiver(locationReceiver, new IntentFilter("LocationBroadcast"));
            // BIND_AUTO_CREATE creates the service if it is not running. The host acts as the
            // ServiceConnection.
            host.getHostActivity().bindService(new Intent(host.getHostActivity(), LocationService.class), host, Context.BIND_AUTO_CREATE);
            receiverRegistered = true;
        }
    }
}
