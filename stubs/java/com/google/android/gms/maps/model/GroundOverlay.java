/*
 * Stand-in for Google Play services' maps GroundOverlay: the real maps SDK needs the Google Play services app,
 * which these machines lack. The app's overlay managers only hold and remove these; nothing in the
 * app draws one, so there is no GoogleMap.addGroundOverlay and remove() has nothing to take off the map.
 */
package com.google.android.gms.maps.model;

public final class GroundOverlay {
    private GroundOverlay() {
    }

    public void remove() {
    }
}
