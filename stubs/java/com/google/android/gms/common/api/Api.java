/*
 * Stand-in for Google Play services' Api: Play services needs the Google Play services app, which
 * these machines lack. A token for a Play services API, for GoogleApiClient.Builder.addApi.
 */
package com.google.android.gms.common.api;

public final class Api {
}
