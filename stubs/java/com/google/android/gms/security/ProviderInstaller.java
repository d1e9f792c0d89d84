/*
 * Stand-in for Google Play services' ProviderInstaller: Play services needs the Google Play
 * services app, which these machines lack. The real one installs Play services' security provider;
 * here it reports, as the real one does, that Google Play services is missing when its app is not
 * installed, and otherwise leaves the platform's own security provider in place.
 */
package com.google.android.gms.security;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public final class ProviderInstaller {
    private ProviderInstaller() {
    }

    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
    }
}
