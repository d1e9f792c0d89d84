/*
 * Stand-in for Google Play services' GooglePlayServicesNotAvailableException: Play services needs
 * the Google Play services app, which these machines lack. ProviderInstaller throws it when that
 * app is not installed.
 */
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services is not available, error " + errorCode);
    }
}
