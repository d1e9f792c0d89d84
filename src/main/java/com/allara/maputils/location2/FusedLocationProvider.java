/*
 * Supplies device locations from the fused location API through the LocationSource contract.
 * Setting a non-null listener connects the API client. Once connected, onConnected requests
 * updates with the request built in the constructor. Each update is cached as the last location
 * and then forwarded to the listener. Clearing the listener disconnects the client.
 */
package com.allara.maputils.location2;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allara.maputils.location.LocationService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class FusedLocationProvider implements LocationSource, GoogleApiClient.ConnectionCallbacks,
        LocationListener {

    private GoogleApiClient client;
    private LocationRequest locationRequest;
    @Nullable
    private LocationListener listener;

    @Nullable
    private Location lastLocation;

    public FusedLocationProvider(Context context) {
        client = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();

        // Update timing and minimum distance come from LocationService's static getters, read once
        // here, so later changes there do not reach this request.
        locationRequest = LocationRequest.create()
                .setInterval(LocationService.getUpdateInterval())
                .setFastestInterval(LocationService.getFastestInterval())
                .setSmallestDisplacement(LocationService.getSmallestDisplacement());
    }

    @Override
    @Nullable
    public Location getLastLocation(){
        // Null until the first update arrives; it is not cleared on disconnect, so it may be
        // stale.
        return lastLocation;
    }

    @Override
    public boolean isConnected(){
        return client.isConnected();
    }

    @Override
    public void setListener(@Nullable LocationListener listener){
        this.listener = listener;
        if(listener != null){
            client.connect();
        }
        else{
            client.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Cached before forwarding, so a listener calling getLastLocation sees this same fix.
        lastLocation = location;
        if(listener != null){
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, this);
        }
        catch (SecurityException ignored) {
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

}
