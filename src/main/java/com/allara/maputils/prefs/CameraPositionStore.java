package com.allara.maputils.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stores the camera position to shared prefs at save time, and retrieves it at get time
 * */
public class CameraPositionStore {

    /**
     * One shared instance per process. It is created lazily and is not synchronized.
     */
    private static CameraPositionStore instance;

    public static CameraPositionStore getInstance(Context context) {
        if (instance == null)
            instance = new CameraPositionStore();
        // Always replaced with the application context, so the singleton never holds on to an
        // Activity passed by a caller.
        instance.context = context.getApplicationContext();
        return instance;
    }

    private CameraPositionStore() {}
    private Context context;

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @return the last saved camera position, or null if none was saved
     */
    public CameraPosition getCameraPosition() {
        CameraPosition posToReturn = null;
        // Only the latitude key decides whether a position exists. Any other key missing at that
        // point reads back as 0.
        if (getPreferences().contains("map_camera_latitude")) {
            LatLng loc = new LatLng(getPreferences().getFloat("map_camera_latitude", 0),
                    getPreferences().getFloat("map_camera_longitude", 0));
            float zoom = getPreferences().getFloat("map_camera_zoom", 0);
            float tilt = getPreferences().getFloat("map_camera_tilt", 0);
            float bearing = getPreferences().getFloat("map_camera_bearing", 0);
            posToReturn = new CameraPosition(loc, zoom, tilt, bearing);
        }
        return posToReturn;
    }

    /**
     * Save the camera position to shared prefs.
     * @param position the camera position to save
     */
    public void saveCameraPosition(CameraPosition position) {
        // Each value goes through its own editor and is applied asynchronously. Coordinates are
        // narrowed to float, so they keep only about 7 significant digits: 45.123456789 reads back
        // as roughly 45.12346.
        getPreferences().edit().putFloat("map_camera_latitude", (float) position.target.latitude).apply();
        getPreferences().edit().putFloat("map_camera_longitude", (float) position.target.longitude).apply();
        getPreferences().edit().putFloat("map_camera_zoom", position.zoom).apply();
        getPreferences().edit().putFloat("map_camera_tilt", position.tilt).apply();
        getPreferences().edit().putFloat("map_camera_bearing", position.bearing).apply();
    }
}
