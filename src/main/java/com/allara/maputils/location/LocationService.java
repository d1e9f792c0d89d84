package com.allara.maputils.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * A service to handle location fetching.
 * */

public class LocationService extends Service implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    /**
     * These are static and read once, when onCreate builds the request. A change after that does
     * not affect a running service.
     */
    private static int updateInterval = 5000;
    private static int fastestInterval = 2500;
    private static int smallestDisplacement = 100;

    /**
     * @return the default location update interval
     */
    public static int getUpdateInterval() {
        return updateInterval;
    }


    /**
     * @return the fastest location update interval
     */
    public static int getFastestInterval() {
        return fastestInterval;
    }

    /**
     * @return the default location update displacement
     */
    public static int getSmallestDisplacement() {
        return smallestDisplacement;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // The client is built only once per instance. onDestroy clears it again after
        // disconnecting.
        if (apiClient == null) {
            // Connect via the API
            apiClient = new GoogleApiClient.Builder(getApplicationContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            // Build the location request object
            locationRequest = LocationRequest.create()
                    .setInterval(updateInterval)
                    .setFastestInterval(fastestInterval)
                    .setSmallestDisplacement(smallestDisplacement);

            // Connecting is asynchronous. The outcome arrives in onConnected, onConnectionFailed
            // or onConnectionSuspended.
            apiClient.connect();
        }
    }

    @Override
    public void onDestroy() {
        if (apiClient != null) {
            apiClient.disconnect();
            apiClient = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Both calls throw SecurityException without location permission. In that case neither a
        // last location nor any updates are published.
        try {
            // Get last known recent location.
            Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            // Note that this can be NULL if last location isn't already known.
            if (location != null)
                // Publish current location if not null
                publishLocation(location);

            // Begin polling for new location updates.
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        } catch (SecurityException e) {}
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The connection has been interrupted.
        Intent i = new Intent("LocationBroadcast");
        // Receivers tell results apart by "reason". A suspension also carries the "cause" code.
        i.putExtra("reason", LocationFetcher.RESULT_SUSPENDED);
        i.putExtra("cause", cause);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // Forward the error code and its resolution to the receivers.
        Intent i = new Intent("LocationBroadcast");
        i.putExtra("reason", LocationFetcher.RESULT_FAILED);
        i.putExtra("errorCode", result.getErrorCode());
        // The resolution is null when the error has no resolution. LocationFetcher passes it on
        // unchanged.
        i.putExtra("resolutionIntent", result.getResolution());
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
    }


    @Override // Define the behaviour for acting on location updates.
    public void onLocationChanged(Location location) {
        publishLocation(location);
    }

    /**
     * Broadcasts a location to the local receivers.
     */
    private void publishLocation(@Nullable Location location) {
        // Both the last known location and live updates come through here, so a null location is
        // dropped.
        if (location != null) {
            Intent i = new Intent("LocationBroadcast");
            i.putExtra("reason", LocationFetcher.RESULT_SUCCESS);
            i.putExtra("location", location);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
        }
    }

}
