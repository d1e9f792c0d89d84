/*
 * Process-wide startup that runs once before any activity or service is created. On devices below
 * Lollipop it first updates the security provider through Google Play services. It then sets up
 * crash reporting, the app's own services and notifications, analytics and Facebook event logging,
 * and finally a default font for inflated text.
 */
package com.allara.superc;

import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.allara.superc.service.data.AppServices;
import com.allara.superc.service.notification.NotificationBootstrap;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.metro.superc.R;
import com.taplytics.sdk.Taplytics;

import io.fabric.sdk.android.Fabric;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SuperCApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();


        // Newer devices skip this, so their startup never blocks on the provider install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Update Google Play Services on old phones.
            updateGooglePlayServices();
        }

        // Crash reporting comes before the later setup steps, so it is active while they run.
        Fabric.with(this, new Crashlytics());

        AppServices.init(this);

        NotificationBootstrap.init(this);


        // Setup Taplytics
        Taplytics.startTaplytics(this, "YOUR_TAPLYTICS_API_KEY");

        // Setup Facebook SDK
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Must follow sdkInitialize, because activation uses the initialized SDK.
        AppEventsLogger.activateApp(this);

        // The font path comes from a string resource, so it can differ per resource configuration.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.font_regular))
                .build());
    }

    private void updateGooglePlayServices() {
        try {
            // Runs synchronously on the main thread. Either failure is only logged, and startup
            // goes on with the existing provider.
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            Log.e(getClass().getSimpleName(), "Google Play Services need update: ", e);
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e(getClass().getSimpleName(), "Google Play Services not available: ", e);
        }
    }
}
