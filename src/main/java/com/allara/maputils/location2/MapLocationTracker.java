/*
 * Moves the map camera to follow the device according to a TrackingMode. Location fixes come from
 * a FusedLocationProvider that starts connecting in the constructor, and in LOCKED and COMPASS
 * modes each fix recenters the camera. COMPASS mode also registers the rotation-vector sensor, and
 * each sensor event rotates the camera to the device heading. setMode switches modes, while enable
 * and disable pause and resume both the sensor and the location feed.
 */
package com.allara.maputils.location2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.allara.maputils.MapFragment;
import com.allara.maputils.sensor.OrientationHelper;
import com.metro.superc.R;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapLocationTracker implements SensorEventListener, LocationListener {

    private MapFragment mapFragment;

    @NonNull
    private LocationSource locationSource;

    private TrackingMode mode = TrackingMode.UNLOCKED;

    private SensorManager sensorManager;
    private android.hardware.Sensor sensor;
    /**
     * True while the compass sensor should be active; disable leaves it set so that enable can
     * re-register.
     */
    private boolean sensorRegistered = false;

    private float[] rotationMatrix;
    private float[] orientationAngles;
    /**
     * Last compass heading in degrees, reused by setMode and by COMPASS location fixes that carry
     * no bearing.
     */
    private float bearing;
    private double pitch;

    public MapLocationTracker(MapFragment mapFragment){
        this.mapFragment = mapFragment;
        rotationMatrix = OrientationHelper.createFloat16();
        orientationAngles = OrientationHelper.createFloat3();

        locationSource = new FusedLocationProvider(mapFragment.getContext());
        // Connects the client at once, so fixes flow before enable is ever called.
        locationSource.setListener(this);
    }

    public TrackingMode getMode(){
        return mode;
    }

    @NonNull
    public LocationSource getLocationSource(){
        return locationSource;
    }

    public void enable(){
        // Re-registers only when COMPASS registered the sensor and no later mode change cleared
        // the flag; 16000 µs is about 62 events per second.
        if(sensorRegistered && sensorManager != null){
            // sampling period in microseconds
            sensorManager.registerListener(this, sensor, 16000);
        }
        locationSource.setListener(this);
    }

    public void disable(){
        if(sensorRegistered && sensorManager != null){
            sensorManager.unregisterListener(this);
        }
        // Removing the listener disconnects the client, so updates stop until enable runs.
        locationSource.setListener(null);
    }

    public void setMode(TrackingMode mode){
        // The cached fix is used only while connected; a disconnected source counts as having no
        // location.
        Location loc = null;
        if (locationSource.isConnected()) {
            loc = locationSource.getLastLocation();
        }

        switch (mode) {
            case LOCKED:
                // Centers on the fix, and at zoom 10 or less also zooms to 15: a zoom of 8 becomes
                // 15, while a zoom of 12 stays 12.
                if (this.mode != TrackingMode.LOCKED && loc != null) {
                    LatLng myLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                    GoogleMap googleMap = this.mapFragment.getMap();
                    if (googleMap.getCameraPosition().zoom <= 10) {
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 15));
                    } else {
                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(myLatLng));
                    }
                } else {
                    // Reached when the mode is already LOCKED or no fix is known; returning here
                    // leaves mode unchanged.
                    Toast.makeText(mapFragment.getActivity(), R.string.location_not_found, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Locking leaves compass mode, so sensor events that would keep rotating the
                // camera are stopped.
                if (sensorRegistered && sensorManager != null) {
                    sensorManager.unregisterListener(this);
                    sensorRegistered = false;
                }
                break;

            case COMPASS:
                if (this.mode != TrackingMode.COMPASS) {
                    // The sensor is looked up afresh on each entry into COMPASS, and the mode is
                    // set even without a fix.
                    sensorManager = (SensorManager) this.mapFragment.getActivity().getSystemService(Context.SENSOR_SERVICE);
                    sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                    sensorManager.registerListener(this, sensor, 16000);
                    sensorRegistered = true;

                    // Recenters while keeping tilt and zoom; bearing is the last computed heading,
                    // which is 0 before any sensor event.
                    if (loc != null) {
                        LatLng myLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                        GoogleMap googleMap = this.mapFragment.getMap();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                .target(myLatLng)
                                .tilt(googleMap.getCameraPosition().tilt)
                                .zoom(googleMap.getCameraPosition().zoom)
                                .bearing(bearing).build()));
                    }
                }
                break;

            default: // UNLOCKED
                if (sensorRegistered && sensorManager != null) {
                    sensorManager.unregisterListener(this);
                    sensorRegistered = false;
                }
                break;
        }
        this.mode = mode;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Skips events arriving after unregistering, and events while the fragment has no
        // activity.
        if(sensorRegistered && mapFragment.getActivity() != null) {
            OrientationHelper.computeOrientation(mapFragment.getContext(), event, rotationMatrix, orientationAngles);
            // getOrientation yields azimuth, pitch and roll in radians, with azimuth from -π to π;
            // an azimuth of π/2 becomes a bearing of 90°.
            SensorManager.getOrientation(rotationMatrix, orientationAngles);
            bearing = (float) Math.toDegrees(orientationAngles[0]);
            pitch = Math.toDegrees(orientationAngles[1]);

            GoogleMap googleMap = this.mapFragment.getMap();
            Location loc = locationSource.getLastLocation();
            CameraPosition pos = googleMap.getCameraPosition();
            // Without a fix, the camera keeps its current target and only rotates.
            LatLng latLng = loc == null ? pos.target :
                new LatLng(loc.getLatitude(),loc.getLongitude());
            // moveCamera applies instantly, unlike the animations used for location fixes.
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.builder().target(latLng).tilt(pos.tilt).zoom(pos.zoom).bearing(bearing).build()));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes arrive in every mode, but only LOCKED and COMPASS move the camera.
        GoogleMap googleMap = mapFragment.getMap();
        CameraPosition position = googleMap.getCameraPosition();
        LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());

        switch (mode) {
            case LOCKED:
                // Recenters only; zoom, bearing and tilt are carried over from the current camera.
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder()
                        .target(latLng)
                        .zoom(position.zoom)
                        .bearing(position.bearing)
                        .tilt(position.tilt)
                        .build()));
                break;

            case COMPASS:
                // Prefers the fix's own bearing; without one, the last sensor heading is used.
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder()
                        .target(latLng)
                        .zoom(position.zoom)
                        .bearing(location.hasBearing() ? location.getBearing() : bearing)
                        .tilt(position.tilt)
                        .build()));
                break;

            default: // UNLOCKED
                // UNLOCKED leaves the camera alone and stops any sensor that is still registered.
                if (sensorRegistered && sensorManager != null) {
                    sensorManager.unregisterListener(this);
                    sensorRegistered = false;
                }
                break;
        }
    }
}
