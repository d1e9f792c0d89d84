/*
 * Stand-in for Google Play services' LocationRequest: Play services needs the Google Play services
 * app, which these machines lack. FusedLocationProviderApi passes the interval and the smallest
 * displacement on to Android's LocationManager; the fastest interval has no LocationManager
 * counterpart and is not kept.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    private long interval = 3600000;
    private float smallestDisplacement;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }
}
