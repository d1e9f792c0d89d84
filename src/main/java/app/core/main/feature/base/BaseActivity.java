package app.core.main.feature.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.OrientationEventListener;

import app.core.common.service.session.UserSession;

/**
 * Base of the loyalty card screen (LandscapeBarcodeActivity): the app's base activity, which
 * follows how the device is held and shows the profile that GET me gives once it arrives.
 */
public abstract class BaseActivity extends com.allara.superc.base.activity.BaseActivity {

    private OrientationEventListener orientationListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Degrees clockwise from upright portrait: about 90 is reverse landscape, 270 landscape.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (degrees > 60 && degrees < 120) {
                    onReverseChanged(true);
                } else if (degrees > 240 && degrees < 300) {
                    onReverseChanged(false);
                } else if (degrees < 30 || degrees > 330) {
                    onFinishRequested(degrees < 30);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
        UserSession.load(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationListener.disable();
    }

    /**
     * The device turned to reverse landscape (true) or back to landscape (false).
     */
    public void onReverseChanged(boolean reverse) {
    }

    /**
     * The device is held upright again; fromPositive tells that it came back from reverse
     * landscape (the positive angles) rather than from landscape.
     */
    public void onFinishRequested(boolean fromPositive) {
    }
}
