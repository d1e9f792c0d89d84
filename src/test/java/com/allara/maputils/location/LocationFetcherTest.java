/*
 * Tests under Robolectric how a LocationFragment that is also its own
 * LocationFetcher.LocationCallback gets the device location. When fine-location permission is
 * already held, setLocationCallback binds LocationService at once. Without it, setLocationCallback
 * asks for the permission first and binds only after a granted result reaches the activity. Once
 * the service is set up and the main looper has run, the fix stored as the last known GPS location
 * reaches onLocation. A failed connection instead shows the fetch-error toast and delivers
 * nothing.
 */
package com.allara.maputils.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A bare Application replaces the app's own application class, so the app's start-up work does not
 * run before these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationFetcherTest {

    /** A location-aware screen, as StoreFragment is through BaseMapFragment. */
    public static class Host extends LocationFragment implements LocationFetcher.LocationCallback {
        /**
         * Holds every location handed to the callback, in arrival order, so a test can count
         * deliveries and read the first one.
         */
        final List<Location> received = new ArrayList<>();

        @Override
        public void onLocation(Location location) {
            received.add(location);
        }
    }

    /**
     * The tests inspect this application's shadow for granted permissions and bound service
     * connections.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The activity is set up through resume before the fragment is added. commitNow attaches the
     * fragment synchronously, so getActivity() and the fragment's context are ready when a test
     * calls setLocationCallback.
     */
    private Host start() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Host host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        return host;
    }

    /**
     * Only fine location is granted. A test calls this before setLocationCallback to take the
     * bind-at-once path, or after the request to answer it.
     */
    private void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void deliversTheDeviceLocationThroughLocationServiceToTheCallback() {
        grantLocation();
        // The fix is stored under the GPS provider before the screen starts, so it is there when
        // the service looks up a location.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.5);
        fix.setLongitude(-73.6);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Host host = start();

        // The permission is already held, so the callback registration alone produces exactly one
        // bound service connection.
        host.setLocationCallback(host);
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // What bindService(BIND_AUTO_CREATE) does on a device.
        Robolectric.setupService(LocationService.class);
        // Delivery to onLocation is only observed after the main looper's queued work has run;
        // before that, received stays empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, host.received.size());
        // The stored coordinates arrive unchanged: 45.5 and -73.6, each within 1e-9.
        assertEquals(45.5, host.received.get(0).getLatitude(), 1e-9);
        assertEquals(-73.6, host.received.get(0).getLongitude(), 1e-9);
    }

    @Test
    public void asksForThePermissionFirstAndStartsOnceGranted() {
        Host host = start();

        host.setLocationCallback(host);
        // Without the permission, setLocationCallback records a permission request; its request
        // code and permission list are replayed below as the system's answer.
        ShadowActivity.PermissionsRequest request = shadowOf(host.getActivity()).getLastRequestedPermission();
        // Nothing binds while the request is unanswered.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        // The permission is granted on the shadow before the result is delivered, so it reads as
        // held when the result is handled.
        grantLocation();
        // The granted result goes to the activity, which passes it on to the fragment; only then
        // does exactly one connection appear.
        host.getActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void aFailedConnectionWithoutAResultCallbackShowsTheFetchError() {
        grantLocation();
        Host host = start();
        host.setLocationCallback(host);
        // A service instance is created directly so that its connection-failure handler can be
        // called by hand.
        LocationService service = Robolectric.setupService(LocationService.class);

        // SERVICE_MISSING with no resolution intent; with no result callback to pass it to, the
        // failure ends in a toast.
        service.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING, null));
        shadowOf(Looper.getMainLooper()).idle();

        // The toast text is the app's location fetch error string, and no location is delivered.
        assertEquals(app.getString(R.string.location_fetch_error), ShadowToast.getTextOfLatestToast());
        assertTrue(host.received.isEmpty());
    }
}
