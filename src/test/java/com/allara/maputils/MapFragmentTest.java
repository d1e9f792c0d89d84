/*
 * Robolectric tests of MapFragment. Each test adds a fresh fragment to a FragmentActivity, runs
 * the main looper, then drives its GoogleMap directly. They check that MarkerManager routes clicks
 * and info-window events only to its own items. They also check that the camera starts at the last
 * fix unless a position was saved at stop, and that lock refuses without a fix and then follows
 * new fixes.
 */
package com.allara.maputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.allara.maputils.items.MarkerItem;
import com.allara.maputils.location2.TrackingMode;
import com.allara.maputils.overlays.MarkerManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The plain Application stands in for the app's own Application class, so that class's onCreate
 * doesn't run in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapFragmentTest {

    /** A map item, as Store is. */
    static class Place implements MarkerItem {
        final LatLng at;

        Place(double latitude, double longitude) {
            at = new LatLng(latitude, longitude);
        }

        @Override
        public MarkerOptions createMarkerOptions(Context context) {
            return new MarkerOptions().position(at);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private ActivityController<FragmentActivity> controller;
    private MapFragment fragment;

    /**
     * setup() takes the activity through create, start and resume, and commitNow attaches the
     * fragment at once. Idling the main looper runs work posted during attachment before the map
     * is read.
     */
    private GoogleMap start() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new MapFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getMap();
    }

    /**
     * Stamps the fix with the current wall clock and elapsed-realtime clock, so it reads as a
     * fresh fix.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static void assertCamera(GoogleMap map, double latitude, double longitude, float zoom) {
        CameraPosition camera = map.getCameraPosition();
        // A tolerance of 1e-4 degrees is about 11 m of latitude (1e-4 × 111 km).
        assertEquals(latitude, camera.target.latitude, 1e-4);
        assertEquals(longitude, camera.target.longitude, 1e-4);
        assertEquals(zoom, camera.zoom, 1e-4);
    }

    @Test
    public void markerManagerAddsRemovesAndRoutesAClickToItsItem() {
        GoogleMap map = start();
        final List<Place> clicked = new ArrayList<>();
        MarkerManager<Place> markers = new MarkerManager<Place>(app, map) {
            @Override
            protected boolean onMarkerClick(Marker marker, Place place) {
                clicked.add(place);
                return true;
            }
        };
        // The map's marker events reach the manager only through the fragment's listener list.
        fragment.getMarkerListeners().add(markers);
        Place montreal = new Place(45.50, -73.57);
        Place quebec = new Place(46.81, -71.21);
        markers.addMarker(montreal);
        Marker quebecMarker = markers.addMarker(quebec);

        assertTrue(map.performMarkerClick(quebecMarker));
        assertEquals(Collections.singletonList(quebec), clicked);

        // A marker that no manager holds is left to the map.
        Marker other = map.addMarker(new MarkerOptions().position(new LatLng(0, 10)));
        // No manager holds this marker, so the click isn't consumed and clicked stays at one
        // entry.
        assertFalse(map.performMarkerClick(other));
        assertEquals(1, clicked.size());

        markers.clear();
        // clear removes only the manager's own markers and items, so the unmanaged marker remains.
        assertEquals(Collections.singletonList(other), map.getMarkers());
        assertTrue(markers.getItems().isEmpty());
    }

    @Test
    public void aListenerHearsTheClicksAndInfoWindowsOfItsMarkers() {
        GoogleMap map = start();
        final List<String> events = new ArrayList<>();
        MarkerManager<Place> markers = new MarkerManager<>(app, map);
        markers.setListener(new MarkerManager.MarkerEventListener<Place>() {
            public View getInfoWindow(Marker marker, Place place) { return null; }
            public View getInfoContents(Marker marker, Place place) { events.add("contents"); return new View(app); }
            public boolean onMarkerClick(Marker marker, Place place) { events.add("click"); return false; }
            public void onInfoWindowClick(Marker marker, Place place) { events.add("window click"); }
            public void onInfoWindowLongClick(Marker marker, Place place) { events.add("window long click"); }
            public void onInfoWindowClose(Marker marker, Place place) { events.add("close"); }
            public void onMarkerDragStart(Marker marker, Place place) { events.add("drag start"); }
            public void onMarkerDragEnd(Marker marker, Place place) { events.add("drag end"); }
        });
        fragment.getMarkerListeners().add(markers);
        Marker montreal = markers.addMarker(new Place(45.50, -73.57));
        Marker quebec = markers.addMarker(new Place(46.81, -71.21));

        // Not consumed: the map opens the marker's window; the next marker's closes it.
        assertFalse(map.performMarkerClick(montreal));
        assertFalse(map.performMarkerClick(quebec));
        // Montreal's click gives "click", and its window asks for contents because getInfoWindow
        // returned null. Quebec's click gives "click", closes Montreal's window ("close"), then
        // asks for Quebec's contents.
        assertEquals(Arrays.asList("click", "contents", "click", "close", "contents"), events);
    }

    @Test
    public void cameraStartsAtTheLastFixUnlessAPositionWasSaved() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission and the last known GPS fix are set before start, so the new fragment can
        // read them.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(46.81, -71.21));

        GoogleMap map = start();
        assertCamera(map, 46.81, -71.21, 15);
        assertTrue(map.isMyLocationEnabled());

        // CameraPositionStore keeps the camera from onStop for the next map.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.5017, -73.5673), 12));
        // Stopping the first activity saves its camera. The new map then opens at the saved
        // 45.5017, -73.5673, zoom 12, although the last fix is still 46.81, -71.21.
        controller.pause().stop().destroy();
        assertCamera(start(), 45.5017, -73.5673, 12);
    }

    @Test
    public void lockNeedsAFixThenFollowsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GoogleMap map = start();

        // No fix has arrived yet, so the lock is refused, the state stays UNLOCKED and a toast
        // explains why.
        assertFalse(fragment.applyLockState());
        assertEquals(TrackingMode.UNLOCKED, fragment.getLockState());
        assertEquals(app.getString(R.string.location_not_found), ShadowToast.getTextOfLatestToast());

        shadowOf(locationManager).simulateLocation(fix(45.50, -73.57));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.applyLockState());
        assertEquals(TrackingMode.LOCKED, fragment.getLockState());
        assertCamera(map, 45.50, -73.57, 15);

        // Past LocationService's update interval, as the location request asks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        shadowOf(locationManager).simulateLocation(fix(45.52, -73.60));
        shadowOf(Looper.getMainLooper()).idle();
        // While locked, the new fix at 45.52, -73.60 moves the camera and the zoom stays 15.
        assertCamera(map, 45.52, -73.60, 15);
    }
}
