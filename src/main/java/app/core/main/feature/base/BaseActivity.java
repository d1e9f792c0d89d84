package app.core.main.feature.base;

/**
 * Base of the loyalty card screen (LandscapeBarcodeActivity): the app's base activity, with the two
 * callbacks that the screen answers.
 */
public abstract class BaseActivity extends com.allara.superc.base.activity.BaseActivity {

    /**
     * The screen is to turn to reverse landscape (true) or back to landscape (false).
     */
    public void onReverseChanged(boolean reverse) {
    }

    /**
     * The screen is asked to close; fromPositive tells a confirmation from a dismissal.
     */
    public void onFinishRequested(boolean fromPositive) {
    }
}
