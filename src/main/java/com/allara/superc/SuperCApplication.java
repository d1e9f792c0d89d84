package com.allara.superc;

import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import b.a.a.a.c_2;

import com.allara.superc.service.app.AppServices;
import com.allara.superc.service.notification.NotificationBootstrap;
import com.c.a.a_2;
import com.facebook.a.g;
import com.facebook.k;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.metro.superc.R;
import com.taplytics.sdk.Taplytics;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * MultiDexApplication makes classes outside the main dex loadable on pre-Lollipop devices.
 */
public class SuperCApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Update Google Play Services on old phones.
            updateGooglePlayServices();
        }

        c_2.a(this, new a_2());

        AppServices.init(this);

        NotificationBootstrap.init(this);


        // Setup Taplytics
        Taplytics.startTaplytics(this, "YOUR_TAPLYTICS_API_KEY");

        // Setup Facebook SDK
        k.a(getApplicationContext());
        g.a(this);

        // This runs in Application.onCreate, before any activity inflates views, so every view
        // picks up the default font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.font_regular))
                .build());
    }

    /**
     * Both failures are only logged. Startup continues without the update.
     */
    private void updateGooglePlayServices() {
        try {
            com.google.android.gms.b.a_2.a(this);
        } catch (GooglePlayServicesRepairableException e) {
            Log.e(getClass().getSimpleName(), "Google Play Services need update: ", e);
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e(getClass().getSimpleName(), "Google Play Services not available: ", e);
        }
    }
}
