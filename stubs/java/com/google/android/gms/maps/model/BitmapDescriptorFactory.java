/*
 * Stand-in for Google Play services' maps BitmapDescriptorFactory: the real maps SDK needs the
 * Google Play services app, which these machines lack.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
