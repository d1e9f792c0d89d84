/*
 * Stand-in for Google Play services' ConnectionResult: Play services needs the Google Play
 * services app, which these machines lack. The outcome of connecting a GoogleApiClient.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The intent that lets the user resolve the error, or null. */
    public PendingIntent getResolution() {
        return resolution;
    }
}
