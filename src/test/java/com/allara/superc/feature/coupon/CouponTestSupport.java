package com.allara.superc.feature.coupon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.allara.superc.StartApp;
import com.allara.superc.TestServer;
import com.allara.superc.service.UpdateTests;
import com.allara.superc.service.update.CouponUpdateService;
import com.allara.superc.session.AppPreferences;

import org.robolectric.Robolectric;

/**
 * A fresh app against the stand-in server with a store chosen, signed in or not; CouponUpdateService runs when a test
 * says so, as Robolectric does not run started services.
 */
public class CouponTestSupport {

    public static Application start(boolean signedIn) throws Exception {
        Application app = UpdateTests.reset(TestServer.start());
        StartApp.chooseStore(1);
        if (signedIn) AppPreferences.getInstance(app).setSignedIn("coupon@example.com", "token");
        return app;
    }

    public static void runCouponUpdate(Application app) {
        Robolectric.buildIntentService(CouponUpdateService.class, new Intent(app, CouponUpdateService.class)).create().handleIntent();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
