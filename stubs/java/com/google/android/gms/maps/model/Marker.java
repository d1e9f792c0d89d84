/*
 * Stand-in for Google Play services' maps Marker: the real maps SDK needs the Google Play services
 * app, which these machines lack. A marker that GoogleMap.addMarker put on the map: it keeps its
 * options until remove() takes it off the map (GoogleMap.getMarkers). The plain map view draws no
 * markers, so setVisible is taken and not kept. Equality is identity, so it serves as a map key.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> onMap;

    /** Made by GoogleMap.addMarker, which hands in its own list of markers. */
    public Marker(MarkerOptions options, List<Marker> onMap) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("a marker needs a position");
        }
        this.options = options;
        this.onMap = onMap;
        onMap.add(this);
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setVisible(boolean visible) {
    }

    public void remove() {
        onMap.remove(this);
    }
}
