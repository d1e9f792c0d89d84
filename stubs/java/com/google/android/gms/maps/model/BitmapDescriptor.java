/*
 * Stand-in for Google Play services' maps BitmapDescriptor: the real maps SDK needs the Google Play
 * services app, which these machines lack. The image of a marker (MarkerOptions.icon), which the
 * plain map view does not draw.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
