/*
 * Stand-in for Google Play services' Api: Play services needs the Google Play services app, which
 * these machines lack. A token naming a Play services API for GoogleApiClient.Builder.addApi.
 */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
