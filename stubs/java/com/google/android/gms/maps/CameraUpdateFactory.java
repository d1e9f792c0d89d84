/*
 * Stand-in for Google Play services' maps CameraUpdateFactory: the real maps SDK needs the Google
 * Play services app, which these machines lack. Builds the camera updates that the app asks for;
 * newLatLngBounds fits the bounds into the map view the way the real map does (Web Mercator, see
 * Projection).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return position;
            }
        };
    }

    /** Centres on the place and keeps zoom, tilt and bearing. */
    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    /** Centres on the place at the given zoom and keeps tilt and bearing. */
    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
            }
        };
    }

    /**
     * The largest zoom at which the bounds fit into the map view less the padding (pixels) on each
     * side, centred on the bounds, with no tilt or bearing. Like the real map, it needs a laid out
     * view and throws IllegalStateException while the view has no size.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                if (width == 0 || height == 0) {
                    throw new IllegalStateException("newLatLngBounds needs a map view with a size: it has not been laid out yet");
                }
                double west = Projection.x(bounds.southwest);
                double east = Projection.x(bounds.northeast);
                double north = Projection.y(bounds.northeast);
                double south = Projection.y(bounds.southwest);
                double base = Projection.worldSize(density, 0);
                double zoomX = Math.log(Math.max(1, width - 2 * padding) / ((east - west) * base)) / Math.log(2);
                double zoomY = Math.log(Math.max(1, height - 2 * padding) / ((south - north) * base)) / Math.log(2);
                LatLng centre = Projection.latLng((west + east) / 2, (north + south) / 2);
                return new CameraPosition(centre, (float) Math.min(zoomX, zoomY), 0, 0);
            }
        };
    }
}
