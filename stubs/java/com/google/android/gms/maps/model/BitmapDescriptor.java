/*
 * Stand-in for Google Play services' maps BitmapDescriptor: the real maps SDK needs the Google Play
 * services app, which these machines lack. Names the image of a marker: a drawable resource id.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
