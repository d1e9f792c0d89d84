/*
 * Items that describe their own map marker, building MarkerOptions from a Context.
 */
package com.allara.maputils.items;

import android.content.Context;

import com.google.android.gms.maps.model.MarkerOptions;

public interface MarkerItem {

    MarkerOptions createMarkerOptions(Context context);

}
