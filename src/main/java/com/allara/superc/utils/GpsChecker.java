/*
 * Reports whether the GPS provider is enabled for the given activity. When it isn't, a dialog
 * offers to open the system location settings. The result is returned at once and doesn't wait for
 * the user's choice.
 */
package com.allara.superc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.metro.superc.R;

public class GpsChecker {


    public static boolean checkGpsEnabled(Activity activity) {

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnabled = false;

        // Any exception, including a missing location service, leaves gpsEnabled false, so the
        // dialog is shown in that case too.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gpsEnabled) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.no_gps_title)
                    .setMessage(R.string.no_gps_text)
                    .setPositiveButton(R.string.no_gps_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Opening the settings doesn't re-check the provider. The caller has
                            // to call checkGpsEnabled again once the user returns.
                            activity.startActivity(myIntent);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }

        return gpsEnabled;

    }

}
