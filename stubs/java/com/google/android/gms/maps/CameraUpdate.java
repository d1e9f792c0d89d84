/*
 * Stand-in for Google Play services' maps CameraUpdate: the real maps SDK needs the Google Play
 * services app, which these machines lack. A change of camera that GoogleMap.moveCamera and
 * animateCamera apply to the current position and the map view's size (see CameraUpdateFactory).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    /** The camera position after this update, from the current one and the view's size in pixels. */
    abstract CameraPosition apply(CameraPosition current, int width, int height, float density);
}
