/*
 * Stand-in for Google Play services' maps Circle: the real maps SDK needs the Google Play services app,
 * which these machines lack. The app's overlay managers only hold and remove these; nothing in the
 * app draws one, so there is no GoogleMap.addCircle and remove() has nothing to take off the map.
 */
package com.google.android.gms.maps.model;

public final class Circle {
    private Circle() {
    }

    public void remove() {
    }
}
