package com.allara.superc.feature.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.allara.superc.model.Coupon;
import com.allara.superc.model.UserProfile;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.utils.BarcodeUtils;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LandscapeBarcodeActivityTest {

    private LandscapeBarcodeActivity start(Application app, boolean reverse) {
        LandscapeBarcodeActivity.start(app, reverse);
        return Robolectric.buildActivity(LandscapeBarcodeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The stored profile's card as barcode, with the name and the count once a coupon is clipped. */
    @Test
    public void showsTheCardOfTheStoredProfile() {
        Application app = RuntimeEnvironment.getApplication();
        AppServices.init(app);
        UserProfile profile = new UserProfile("ann@example.com", null);
        profile.setName("Ann");
        profile.setClientCode("4012345");
        AppServices.getUserProfileDao().insert(profile);

        LandscapeBarcodeActivity card = start(app, true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, card.getRequestedOrientation());
        assertEquals(BarcodeUtils.withCheckDigit("4012345"), ((TextView) card.findViewById(R.id.barcode_code)).getText().toString());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.welcome_user).getVisibility());

        Coupon coupon = new Coupon();
        coupon.setId(7);
        coupon.setExpiryDate("2999-01-01");
        AppServices.getCouponDao().insert(coupon);
        AppConfig.addCoupon(app, coupon);
        card = start(app, false);
        assertEquals("Bravo Ann!", ((TextView) card.findViewById(R.id.welcome_user)).getText().toString());
        assertEquals("1 coupon will be applied with your card", ((TextView) card.findViewById(R.id.barcode_title)).getText().toString());

        AppServices.getUserProfileDao().deleteAll();
        assertTrue(start(app, false).isFinishing());
    }
}
