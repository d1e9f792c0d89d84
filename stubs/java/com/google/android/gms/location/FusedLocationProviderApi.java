/*
 * Stand-in for Google Play services' FusedLocationProviderApi: Play services needs the Google Play
 * services app, which these machines lack. Locations come from Android's LocationManager:
 * - getLastLocation: the newest last known location of the GPS, network and passive providers;
 * - requestLocationUpdates: registers Android listeners on the GPS and network providers (main
 *   looper, the request's interval and smallest displacement) that hand each fix to the given
 *   listener; a new request for the same listener replaces the old one, and the updates stop once
 *   the client is disconnected.
 * Both throw SecurityException without a location permission, as LocationManager does. A
 * Robolectric test gives a fix through ShadowLocationManager (setLastKnownLocation or
 * simulateLocation).
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FusedLocationProviderApi {
    private final Map<LocationListener, List<Forwarder>> registrations = new HashMap<>();

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location newest = null;
        for (String provider : providers(manager, LocationManager.PASSIVE_PROVIDER)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = manager(client);
        removeUpdates(manager, listener);
        List<Forwarder> forwarders = new ArrayList<>();
        for (String provider : providers(manager, null)) {
            Forwarder forwarder = new Forwarder(client, listener, manager);
            manager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(),
                    forwarder, Looper.getMainLooper());
            forwarders.add(forwarder);
        }
        registrations.put(listener, forwarders);
    }

    private void removeUpdates(LocationManager manager, LocationListener listener) {
        List<Forwarder> old = registrations.remove(listener);
        if (old != null) {
            for (Forwarder forwarder : old) {
                manager.removeUpdates(forwarder);
            }
        }
    }

    private static LocationManager manager(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** GPS and network, and the extra provider if not null, as far as the device has them. */
    private static List<String> providers(LocationManager manager, String extra) {
        List<String> result = new ArrayList<>();
        List<String> all = manager.getAllProviders();
        for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, extra }) {
            if (provider != null && all.contains(provider)) {
                result.add(provider);
            }
        }
        return result;
    }

    private static final class Forwarder implements android.location.LocationListener {
        private final GoogleApiClient client;
        private final LocationListener listener;
        private final LocationManager manager;

        Forwarder(GoogleApiClient client, LocationListener listener, LocationManager manager) {
            this.client = client;
            this.listener = listener;
            this.manager = manager;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (client.isConnected()) {
                listener.onLocationChanged(location);
            } else {
                manager.removeUpdates(this);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
