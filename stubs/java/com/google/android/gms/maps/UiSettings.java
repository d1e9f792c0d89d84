/*
 * Stand-in for Google Play services' maps UiSettings: the real maps SDK needs the Google Play
 * services app, which these machines lack. It takes the flags that the app sets; the plain map view
 * draws no controls, so they are not kept.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
