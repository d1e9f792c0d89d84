/*
 * Stand-in for Google Play services' maps Projection: the real maps SDK needs the Google Play
 * services app, which these machines lack. Spherical Web Mercator from the camera and the map
 * view's size: 256 dp per world width at zoom 0, doubled per zoom level; bearing and tilt are not
 * applied.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    /** The point of the map view (pixels from its top left corner) where the given place shows. */
    public Point toScreenLocation(LatLng location) {
        double scale = worldSize(density, camera.zoom);
        double dx = (x(location) - x(camera.target)) * scale;
        double dy = (y(location) - y(camera.target)) * scale;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    /** The world's width in pixels at the given zoom. */
    static double worldSize(float density, float zoom) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** Longitude as a fraction of the world's width, 0 at 180 W. */
    static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, 0 at the top (about 85 N). */
    static double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** The place at the given world fractions. */
    static LatLng latLng(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }
}
