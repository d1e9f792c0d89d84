/*
 * Tests the full-screen barcode card. It is launched with a reverse flag that picks which
 * landscape side is requested, and reads its card number from the server's profile call. Once
 * coupons are clipped it shows a greeting and a count, and it closes when signed out. A second
 * test feeds accelerometer events through Robolectric's sensor manager shadow to turn the card and
 * then close it.
 */
package com.allara.superc.feature.card;

import static com.allara.superc.feature.account.AccountTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.allara.superc.TestServer;
import com.allara.superc.feature.account.signin.AccountScreens;
import com.allara.superc.model.Coupon;
import com.allara.superc.model.UserProfile;
import com.allara.superc.service.UpdateTests;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.utils.BarcodeUtils;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LandscapeBarcodeActivityTest {

    private ActivityController<LandscapeBarcodeActivity> start(Application app, boolean reverse) {
        // The static starter only queues an intent on the application. Building from the next
        // started intent keeps its extras, including the reverse flag.
        LandscapeBarcodeActivity.start(app, reverse);
        return Robolectric.buildActivity(LandscapeBarcodeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static String text(ActivityController<LandscapeBarcodeActivity> card, int id) {
        return ((TextView) card.get().findViewById(id)).getText().toString();
    }

    /**
     * Only the stored profile, as after a restart: GET me gives the card's code, and the name once a
     * coupon is clipped. Signed out, the screen closes.
     */
    @Test
    public void showsTheCardThatGetMeGives() throws Exception {
        Application app = UpdateTests.reset(TestServer.start());
        AccountScreens.signedIn("first123");

        // Passing true asks for the reverse landscape side.
        final ActivityController<LandscapeBarcodeActivity> card = start(app, true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, card.get().getRequestedOrientation());
        // Full brightness also when no recreation follows the orientation request.
        assertEquals(1, card.get().getWindow().getAttributes().screenBrightness, 0);
        // The code shown is the GET me result plus its check digit. It is filled in only once the
        // response arrives, so the test polls instead of asserting once.
        await(() -> BarcodeUtils.withCheckDigit("4012345").equals(text(card, R.id.barcode_code)));
        // No coupon is clipped yet, so the greeting stays invisible while still taking its layout
        // space.
        assertEquals(View.INVISIBLE, card.get().findViewById(R.id.welcome_user).getVisibility());

        // The far expiry keeps the coupon from being treated as expired. It is stored in the
        // coupon table and then clipped, and the fresh launch below reads both.
        Coupon coupon = new Coupon();
        coupon.setId(7);
        coupon.setExpiryDate("2999-01-01");
        AppServices.getCouponDao().insert(coupon);
        AppConfig.addCoupon(app, coupon);
        ActivityController<LandscapeBarcodeActivity> again = start(app, false);
        assertEquals("Bravo Ann!", text(again, R.id.welcome_user));
        assertEquals("1 coupon will be applied with your card", text(again, R.id.barcode_title));

        AppPreferences.getInstance(app).signOut(app);
        // After sign-out the screen finishes as soon as it is set up, before any user action.
        assertTrue(start(app, false).get().isFinishing());
    }

    /** Back is ignored; the card turns with the device and closes when it is held upright again. */
    @Test
    public void turnsAndClosesWithTheDevice() throws Exception {
        Application app = UpdateTests.reset(TestServer.start());
        // Only a stored profile is inserted here, and that is enough for the card to stay open for
        // the rotation checks.
        AppServices.getUserProfileDao().insert(new UserProfile("ann@example.com", null));
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before the activity is set up, so it already exists when the
        // activity registers for sensor events.
        sensors.addSensor(accelerometer);
        LandscapeBarcodeActivity card = start(app, false).get();

        card.onBackPressed();
        assertFalse(card.isFinishing());
        // Gravity along the screen's x axis: the device lies on its side one way or the other.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {-9.8f, 0, 0}).build());
        // Negative x gravity gives the reverse landscape side; positive x, below, gives the
        // ordinary one.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, card.getRequestedOrientation());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {9.8f, 0, 0}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, card.getRequestedOrientation());
        assertFalse(card.isFinishing());
        // Gravity along y means the device is held upright, and that finishes the card.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 9.8f, 0}).build());
        assertTrue(card.isFinishing());
    }
}
