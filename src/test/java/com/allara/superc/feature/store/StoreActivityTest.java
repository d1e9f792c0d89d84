/*
 * Robolectric tests of the store locator. They run on StoreTestBase, whose database holds three
 * stores. locator builds the activity and empties its started-activity queue, so that later
 * getNextStartedActivity calls see only what the test triggers. storeFragment and map reach the
 * map by following fragment tags through the child fragment manager. rows lays out the list at a
 * fixed size and reads each row's views. Every step that posts work is followed by idle(), which
 * runs the main looper's queue before the next assertion.
 */
package com.allara.superc.feature.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.allara.maputils.location.LocationService;
import com.allara.maputils.location2.TrackingMode;
import com.allara.superc.feature.SplashActivity;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.model.Store;
import com.allara.superc.model.enums.Environment;
import com.evretec.PushTestServer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreActivityTest extends StoreTestBase {

    /**
     * A null intent is accepted and is what most tests pass; setup() takes the activity through
     * create, start and resume before the looper is drained.
     */
    private StoreActivity locator(Intent intent) {
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        idle();
        // Only the screens that the test opens count: not the permission request.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static StoreFragment storeFragment(StoreActivity activity) {
        return (StoreFragment) activity.getSupportFragmentManager().findFragmentByTag("StoreFragment");
    }

    /**
     * The map fragment sits inside StoreFragment's child fragment manager, so a lookup on the
     * activity's own manager would not find it.
     */
    private static GoogleMap map(StoreActivity activity) {
        return ((StoreMapFragment) storeFragment(activity).getChildFragmentManager().findFragmentByTag("StoreMapFragment")).getMap();
    }

    /** The rows as the list shows them: "name|subtitle" (the subtitle when shown). */
    private static List<String> rows(StoreActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        // The RecyclerView creates view holders only for rows it has laid out, and
        // findViewHolderForAdapterPosition returns null for the others; a 2000-pixel exact height
        // gives room for all three stores.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(i).itemView;
            // Child 0 of a row is the store name and child 2 its subtitle, so this reading breaks
            // if the row layout's child order changes.
            TextView subtitle = (TextView) row.getChildAt(2);
            // A row whose subtitle is hidden yields the name alone; the chosen store, for example,
            // yields "name|Your store".
            rows.add(((TextView) row.getChildAt(0)).getText() + (subtitle.getVisibility() == View.VISIBLE ? "|" + subtitle.getText() : ""));
        }
        return rows;
    }

    private static void search(StoreActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(text);
        // Setting the text starts the filtering, and idle() runs what it posted so that the list
        // and markers are up to date when they are read.
        idle();
    }

    @Test
    public void firstRunFindsAStoreOpensItsDetailAndChoosesIt() {
        Activity choose = Robolectric.buildActivity(ChooseStoreActivity.class).setup().get();
        // On a first run the choose screen's button leads to the locator; the intent it started is
        // passed to locator, so the activity gets the same extras.
        choose.findViewById(R.id.button).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());

        StoreActivity activity = locator(next);
        // "nord" matches a single store name, so the list shrinks to that one row, whose click
        // then opens the detail screen.
        search(activity, "nord");
        assertEquals(Arrays.asList("Boulevard Nord"), rows(activity));
        RecyclerView list = activity.findViewById(R.id.list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity detailActivity = Robolectric.buildActivity(StoreDetailActivity.class, detail).setup().get();
        idle();
        detailActivity.findViewById(R.id.button_choose).performClick();

        // Choosing from the detail screen saves store 2, clears the first-run flag, starts
        // navigation and finishes the detail screen.
        assertEquals(2, prefs.getStoreId());
        assertFalse(prefs.isFirstTime());
        Intent home = shadowOf(detailActivity).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(detailActivity.isFinishing());
    }

    @Test
    public void searchFiltersTheListAndTheMapMarkers() {
        StoreActivity activity = locator(null);
        // With an empty search, all three stores appear both as rows and as markers, and the clear
        // button stays hidden.
        assertEquals(3, rows(activity).size());
        assertEquals(3, map(activity).getMarkers().size());
        View clear = activity.findViewById(R.id.clear);
        assertEquals(View.GONE, clear.getVisibility());

        // The postal code, whatever the case.
        search(activity, "J1h");
        // The mixed-case postal prefix leaves one row and one marker, and the marker's title
        // matches the row's name, so list and map are filtered together.
        assertEquals(Arrays.asList("Boulevard Nord"), rows(activity));
        assertEquals(1, map(activity).getMarkers().size());
        assertEquals("Boulevard Nord", map(activity).getMarkers().get(0).getTitle());

        // Clearing empties the field, hides the button again and restores all three rows and
        // markers.
        clear.performClick();
        idle();
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(3, rows(activity).size());
        assertEquals(3, map(activity).getMarkers().size());
    }

    @Test
    public void theListPutsTheChosenStoreFirstThenTheNearestOrElseSortsByName() {
        prefs.setStoreId(2);
        // A last known fix is set before the activity starts, yet the first rows are sorted by
        // name after the chosen store, because no permission has been granted at this point.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, near(45.41, -72.73));
        StoreActivity activity = locator(null);
        assertEquals(Arrays.asList("Boulevard Nord|Your store", "Avenue du Parc", "Rue Principale"), rows(activity));

        // The permission comes, then the fix near Granby.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The grant is recorded in the shadow application before the result is delivered, so
        // checks that read the permission state agree with the callback.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
        // Creating LocationService lets the granted request deliver the fix, and idle() runs the
        // resorting.
        Robolectric.setupService(LocationService.class);
        idle();

        List<String> rows = rows(activity);
        assertEquals("Boulevard Nord|Your store", rows.get(0));
        // Once a fix is known, the stores after the chosen one are ordered by distance, and each
        // subtitle shows its distance; only the nearer store's text is checked in full.
        assertEquals("Rue Principale|1.1 km", rows.get(1));
        assertTrue(rows.get(2), rows.get(2).startsWith("Avenue du Parc|"));
        // The map goes to the user.
        assertEquals(45.41, map(activity).getCameraPosition().target.latitude, 1e-6);
        // The camera is centred on the user's position at zoom 14.
        assertEquals(14, map(activity).getCameraPosition().zoom, 0);
    }

    /**
     * Builds a GPS fix stamped with the current time.
     */
    private static Location near(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void theInfoWindowOfAMarkerOpensTheDetailOrSelectsTheStore() throws Exception {
        // When the first run is over, the action bar shows the "more stores" title instead of the
        // first-run one.
        prefs.markFirstTimeDone();
        StoreActivity activity = locator(null);
        assertEquals(app.getString(R.string.store_locator_more), activity.getSupportActionBar().getTitle().toString());
        Marker parc = null;
        for (Marker marker : map(activity).getMarkers()) {
            if (marker.getTitle().equals("Avenue du Parc")) parc = marker;
        }
        // performMarkerClick returns true, which means the click was handled.
        assertTrue(map(activity).performMarkerClick(parc));
        idle();

        // A click on the info window's container opens the detail screen with store 3 as a
        // Parcelable "store" extra.
        activity.findViewById(R.id.container).performClick();
        idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, ((Store) detail.getParcelableExtra("store")).getId());

        // The select button saves store 3, starts no screen and finishes the locator.
        activity.findViewById(R.id.select).performClick();
        assertEquals(3, prefs.getStoreId());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        // drain lets the queued push requests arrive, so the last one recorded is the identify
        // that carries the new store id.
        PushTestServer.drain();
        String identify = push.requests.get(push.requests.size() - 1);
        assertTrue(identify, identify.contains("\"StoreId\":\"3\""));
    }

    @Test
    public void theGpsButtonKeepsTheMapOnTheUserUntilTheMapIsDragged() {
        // Granting the permission before the activity starts lets location updates begin at once,
        // so the simulated fix reaches the map.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StoreActivity activity = locator(null);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(near(45.41, -72.73));
        idle();
        StoreMapFragment mapFragment = (StoreMapFragment) storeFragment(activity).getChildFragmentManager().findFragmentByTag("StoreMapFragment");

        // The GPS menu item locks tracking and brings the camera to the user; a camera gesture
        // such as a drag then unlocks it.
        shadowOf(activity).clickMenuItem(R.id.gps);
        assertEquals(TrackingMode.LOCKED, mapFragment.getLockState());
        assertEquals(45.41, map(activity).getCameraPosition().target.latitude, 1e-6);

        map(activity).performCameraGesture(CameraUpdateFactory.newLatLng(new LatLng(45.5, -73.5)));
        assertEquals(TrackingMode.UNLOCKED, mapFragment.getLockState());
    }

    @Test
    public void withoutGpsTheLocatorOffersTheSettingsAndAsksNoLocation() {
        // With the GPS provider off, the locator requests no permission, sorts only by name and
        // shows a dialog whose positive button opens the location source settings.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        StoreActivity activity = locator(null);

        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList("Avenue du Parc", "Boulevard Nord", "Rue Principale"), rows(activity));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void anEnvironmentCodeSearchedSwitchesTheEnvironmentAndRestarts() {
        StoreActivity activity = locator(null);
        EditText edit = activity.findViewById(R.id.search_edit);
        Environment before = prefs.getEnvironment();
        search(activity, "nord");
        // A search submitted with an ordinary term leaves the environment unchanged, as well as
        // the store update time that the base's StoresUpdateService set.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(before, prefs.getEnvironment());
        assertTrue(prefs.getStoreUpdateTime() != null);

        // The restart ends the process; here it stops where the splash is started.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an activity that is not registered throws
        // ActivityNotFoundException; once SplashActivity is removed, the restart shows up as that
        // exception.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, SplashActivity.class));
        // The leading and trailing spaces are accepted, so the code is recognised after trimming.
        search(activity, " ENV:QA ");
        try {
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Reached only if submitting the environment code starts no splash.
            fail("The splash should have been restarted");
        } catch (ActivityNotFoundException restart) {
            // The splash is where the restart begins.
        }
        // The switch stores the QA environment and clears both the store and config update times.
        assertEquals(Environment.QA, prefs.getEnvironment());
        assertNull(prefs.getStoreUpdateTime());
        assertNull(prefs.getConfigUpdateTime());
    }
}
