package app.main.client.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells whether a touch falls on a view, both in screen coordinates.
 */
public class TouchUtils {

    public static boolean isInside(MotionEvent event, View view) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
