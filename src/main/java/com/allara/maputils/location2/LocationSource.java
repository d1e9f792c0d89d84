/*
 * Location provider abstraction covering connection state, the most recent fix, and one listener
 * whose presence decides whether updates flow.
 */
package com.allara.maputils.location2;

import android.location.Location;
import android.support.annotation.Nullable;

import com.google.android.gms.location.LocationListener;

public interface LocationSource {

    boolean isConnected();

    @Nullable
    Location getLastLocation();

    void setListener(@Nullable LocationListener listener);

}
