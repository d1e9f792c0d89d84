/*
 * Stand-in for Google Play services' fused location LocationListener: Play services needs the
 * Google Play services app, which these machines lack. See FusedLocationProviderApi.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
