/*
 * Turns a rotation-vector sensor event into azimuth, pitch and roll relative to the current screen
 * rotation. Callers allocate the buffers once with createFloat16 and createFloat3 and pass them on
 * every event. computeOrientation then overwrites them in place.
 */
package com.allara.maputils.sensor;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

public class OrientationHelper {

    /**
     * Computes the new orientation and saves it in orientation
     * */
    public static void computeOrientation(Context context, SensorEvent e, float[] rotationMatrix, float[] orientation) {
        WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = mgr.getDefaultDisplay().getRotation();
        // e.values must come from a rotation-vector sensor. rotationMatrix may hold 9 or 16
        // entries.
        SensorManager.getRotationMatrixFromVector(rotationMatrix, e.values);
        // Remaps the axes so angles follow the rotated screen. For ROTATION_90 the device Y axis
        // becomes world X.
        switch (rotation) {
            case Surface.ROTATION_90:
                SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, rotationMatrix);
                break;
            case Surface.ROTATION_180:
                SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, rotationMatrix);
                break;
            case Surface.ROTATION_270:
                SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, rotationMatrix);
                break;
            default:
                SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Y, rotationMatrix);
                break;
        }
        // Writes azimuth, pitch and roll in radians into orientation[0..2].
        SensorManager.getOrientation(rotationMatrix, orientation);
    }

    public static float[] createFloat3() {
        return new float[3];
    }

    public static float[] createFloat16() {
        // A 4x4 matrix, one of the two sizes getRotationMatrixFromVector accepts.
        return new float[16];
    }
}
