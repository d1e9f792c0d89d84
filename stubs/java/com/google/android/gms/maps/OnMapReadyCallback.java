/*
 * Stand-in for Google Play services' maps OnMapReadyCallback: the real maps SDK needs the Google
 * Play services app, which these machines lack. SupportMapFragment.getMapAsync calls it.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
