/*
 * Small working replacement for the Appolica interactive-info-window library's InfoWindow (the
 * library is not served by the registry): a Fragment to show over a marker (see
 * InfoWindowManager).
 */
package com.appolica.interactiveinfowindow;

import android.support.v4.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class InfoWindow {
    private final Marker marker;
    private final LatLng position;
    private final MarkerSpecification markerSpec;
    private final Fragment windowFragment;

    public InfoWindow(Marker marker, MarkerSpecification markerSpec, Fragment windowFragment) {
        this(marker, null, markerSpec, windowFragment);
    }

    /** A window at a place rather than a marker: InfoWindowManager restores one from saved state. */
    InfoWindow(LatLng position, MarkerSpecification markerSpec, Fragment windowFragment) {
        this(null, position, markerSpec, windowFragment);
    }

    private InfoWindow(Marker marker, LatLng position, MarkerSpecification markerSpec, Fragment windowFragment) {
        this.marker = marker;
        this.position = position;
        this.markerSpec = markerSpec;
        this.windowFragment = windowFragment;
    }

    /** Where the window points: its marker's position, or the place it was made for. */
    LatLng getPosition() {
        return marker != null ? marker.getPosition() : position;
    }

    MarkerSpecification getMarkerSpec() {
        return markerSpec;
    }

    Fragment getWindowFragment() {
        return windowFragment;
    }

    /**
     * How far above the marker's screen point the window's bottom edge sits (offsetY, pixels). The
     * window is centred on the marker horizontally, so offsetX is not used.
     */
    public static class MarkerSpecification {
        private final int offsetY;

        public MarkerSpecification(int offsetX, int offsetY) {
            this.offsetY = offsetY;
        }

        int getOffsetY() {
            return offsetY;
        }
    }
}
