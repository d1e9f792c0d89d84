/*
 * Stand-in for Google Play services' maps MarkerOptions: the real maps SDK needs the Google Play
 * services app, which these machines lack. What GoogleMap.addMarker makes a Marker from; the plain
 * map view draws no icon, so icon() is taken and not kept.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
