/*
 * Stand-in for Google Play services' GooglePlayServicesRepairableException: Play services needs the
 * Google Play services app, which these machines lack. The app only catches it; without that app
 * there is nothing to repair, so the stand-in never throws it.
 */
package com.google.android.gms.common;

public final class GooglePlayServicesRepairableException extends Exception {
    private GooglePlayServicesRepairableException() {
    }
}
