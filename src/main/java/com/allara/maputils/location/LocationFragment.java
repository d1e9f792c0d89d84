/*
 * Abstract fragment that hosts a LocationFetcher: the fetcher is built in onCreate with any saved
 * permission flags, and fetching is tied to onStart and onStop, so the broadcast receiver and
 * service binding exist only while the fragment is started. Callers ask for a location through
 * setLocationCallback. The request is counted in the fragment arguments and answered once a
 * location arrives. Permission requests use code 62, the code the fetcher checks when the result
 * comes back. The service start and connection hooks are empty here, for subclasses to override.
 */
package com.allara.maputils.location;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.allara.viewutils.fragment.ViewBindingFragment;

/**
 * Contains location subclassing logic. Used to create a fragment that
 * requests location using the {@link LocationFetcher}.
 * */
public abstract class LocationFragment extends ViewBindingFragment implements LocationFetcher.LocationHost {
    private LocationFetcher locationHelper;

    @Override public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetcher must exist before restoreState and every later lifecycle call, since they
        // all use it. restoreState may request permission or start updates at once if the
        // arguments still count pending requests.
        locationHelper = new LocationFetcher(this);
        locationHelper.restoreState(savedInstanceState);
    }

    @Override
    public Bundle getArgs() {
        // The fetcher keeps its pending-request count and last location in this Bundle. With no
        // arguments set, shouldFetchLocation reports nothing pending.
        return getArguments();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        locationHelper.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes only when the pending count in the arguments is above zero.
        locationHelper.resumeFetching();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters and unbinds only if updates were started, so a repeated stop does nothing.
        locationHelper.stopFetching();
    }

    /**
     * Subclasses can override this method to disable required permissions checks.
     *
     * @return true if permission is needed for fragment to work, false otherwise
     */
    protected boolean isPermissionRequired() {
        return true;
    }

    @Override public LocationFetcher.ConnectionResultCallback getResultCallback() {
        // When this yields null, the fetcher shows a toast on connection failure instead.
        return findAncestor(LocationFetcher.ConnectionResultCallback.class);
    }


    /**
     * Requests the location; the callback receives it once it is available.
     */
    public void setLocationCallback(@Nullable LocationFetcher.LocationCallback callback) {
        locationHelper.requestLocation(callback);
    }

    @Override
    public void requestPermission() {
        // When this returns false no dialog appears, so the fetcher's pending flag stays set and
        // later start attempts do nothing.
        if (isPermissionRequired())
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 62);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The fetcher ignores any code other than 62 and any result without exactly one entry.
        locationHelper.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showPermissionRationale() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {}
    }

    @Override
    public void startLocationService() {}

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {}

    @Override
    public void onServiceDisconnected(ComponentName name) {}
}
