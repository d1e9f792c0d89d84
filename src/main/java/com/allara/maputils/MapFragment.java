/*
 * Hosts a Google map and connects it to location tracking, a pausable task queue and per-type
 * overlay managers. onCreate builds the location fetcher and the tracking controller, and
 * onViewCreated asks for the map asynchronously. onMapReady then stores the map, configures its UI
 * and listeners, restores the saved camera and flushes tasks posted under key 60, so work that
 * needs the map can be queued before it exists. Each map event listener walks its own manager list
 * in order and stops at the first manager that reports the event handled. The lifecycle callbacks
 * start and stop fetching, suspend and resume the queue and tracking, and save the camera position
 * in onStop.
 */
package com.allara.maputils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.allara.maputils.location.LocationFetcher;
import com.allara.maputils.location2.MapLocationTracker;
import com.allara.maputils.location2.TrackingMode;
import com.allara.maputils.overlays.CircleManager;
import com.allara.maputils.overlays.GroundOverlayManager;
import com.allara.maputils.overlays.MapObjectManager;
import com.allara.maputils.overlays.MarkerManager;
import com.allara.maputils.overlays.PolygonManager;
import com.allara.maputils.overlays.PolylineManager;
import com.allara.maputils.prefs.CameraPositionStore;
import com.allara.viewutils.PausableHandler;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * Map fragment that dispatches map object events to registered managers and
 * keeps the camera in line with the user location.
 */
public class MapFragment extends SupportMapFragment implements LocationFetcher.LocationHost, OnMapReadyCallback {

    /**
     * Tracking controller that is enabled only between onResume and onPause; setLockState forwards
     * to it only once the map has been set.
     */
    private MapLocationTracker lockController;

    /**
     * Queue for deferred work: suspended in onPause, resumed in onResume and destroyed in
     * onDestroy, so posted tasks wait while the fragment is paused.
     */
    private PausableHandler taskRunner = new PausableHandler();

    private LocationFetcher locator;

    /**
     * Null until onMapReady; the posted last-location task and enableMyLocation use it without a
     * null check, so they rely on running after onMapReady.
     */
    private @Nullable
    GoogleMap map;
    /**
     * Set when a stored camera position was applied or when the last-known-location task has run
     * once, so that task never overrides an existing camera position.
     */
    private boolean cameraInitialized;

    /**
     * Filled in onCreate with the six per-type listener lists in a fixed order; otherListeners is
     * added through a raw cast because its element type is Object.
     */
    private final List<List<? extends MapObjectManager>> overlayLists = new ArrayList<>();
    /**
     * Returned as the live list by getMarkerListeners, so managers added there take part in
     * dispatch; earlier entries get each marker event first.
     */
    private final List<MarkerManager> markerListeners = new ArrayList<>();
    private final List<PolygonManager> polygonListeners = new ArrayList<>();
    private final List<GroundOverlayManager> groundOverlayListeners = new ArrayList<>();
    private final List<PolylineManager> polylineListeners = new ArrayList<>();
    private final List<CircleManager> circleListeners = new ArrayList<>();
    private final List<Object> otherListeners = new ArrayList<>();

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Gives the fragment an empty argument bundle at construction so getArgs, which
     * LocationFetcher reaches through the host interface, starts out non-null.
     */
    public MapFragment() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fetcher must exist before restoreState so that saved fetching state is applied on
        // recreation.
        locator = new LocationFetcher(this);
        locator.restoreState(savedInstanceState);

        lockController = new MapLocationTracker(this);

        overlayLists.add(markerListeners);
        overlayLists.add(polylineListeners);
        overlayLists.add(polygonListeners);
        overlayLists.add(groundOverlayListeners);
        overlayLists.add((List) otherListeners);
        overlayLists.add(circleListeners);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Passing this routes the ready map to onMapReady, where the map field is set and pending
        // keyed tasks are flushed.
        getMapAsync(this);
    }

    @Override
    public Bundle getArgs() {
        return getArguments();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Location fetching runs only while started; onStop stops it again.
        locator.resumeFetching();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Releases tasks that were queued while paused before tracking is enabled again.
        taskRunner.resumeQueue();
        lockController.enable();
    }


    @Override
    public void onPause() {
        super.onPause();
        taskRunner.suspend();
        lockController.disable();
    }

    @Override
    public void onStop() {
        super.onStop();
        locator.stopFetching();
        if (map != null) {
            // Persisted so restoreCameraPosition can reapply it the next time a map becomes ready.
            CameraPositionStore.getInstance(getActivity()).saveCameraPosition(map.getCameraPosition());
        }
    }

    @Override
    public void onDestroy() {
        if (map != null) {
            try {
                // Turning the location layer off can throw without location permission; the
                // exception is ignored so teardown continues.
                map.setMyLocationEnabled(false);
            } catch (SecurityException e) {
            }
        }
        taskRunner.destroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        locator.saveState(outState);
    }

    @Override
    public PausableHandler getMessageHandler() {
        return taskRunner;
    }

    @Nullable
    public GoogleMap getMap() {
        return map;
    }

    public List<MarkerManager> getMarkerListeners() {
        return markerListeners;
    }

    /**
     * Returns the lock mode of the fragment, which states how the map center is
     * locked to the user location, if at all.
     *
     * @return The current lock mode.
     */
    public TrackingMode getLockState() {
        return lockController.getMode();
    }

    /**
     * Sets the specified lock mode. Does nothing while the map is not ready.
     *
     * @param mode The new mode.
     */
    public void setLockState(TrackingMode mode) {
        if (map != null) {
            lockController.setMode(mode);
        }
    }

    /**
     * Switches to the next lock state if the location source is available,
     * otherwise switches to the unlocked state.
     *
     * @return Whether the next lock state was applied.
     */
    public boolean applyLockState() {
        // If the source is connected, the tracker moves to the next mode, but setLockState does
        // nothing while the map is null, so the mode stays unchanged and the method returns false
        // unless getNext gives back the same mode.
        if (lockController.getLocationSource().isConnected()) {
            TrackingMode nextState = this.getLockState().getNext();
            setLockState(nextState);
            return getLockState() == nextState;
        } else {
            setLockState(TrackingMode.UNLOCKED);
            return false;
        }
    }

    /**
     * Retrieves an object that is expected to implement T, trying this fragment, then
     * the target fragment (such that this fragment acts like a dialog to the target),
     * then the outermost parent fragment and then the activity.
     *
     * @param cls The type to look for.
     * @param <T> The type to look for.
     * @return An instance of T or null if none is found.
     */
    @Nullable
    public <T> T findFragmentOfType(Class<T> cls) {
        // Candidates are tried in order: this, target, root parent, activity; a null target or
        // root fails isInstance and simply falls through to the next candidate.
        if (cls.isInstance(this)) {
            return (T) this;
        } else if (cls.isInstance(getTargetFragment())) {
            return (T) getTargetFragment();
        } else if (cls.isInstance(getRootFragment())) {
            return (T) getRootFragment();
        } else if (cls.isInstance(getActivity())) {
            return (T) getActivity();
        } else {
            return null;
        }
    }

    /** Returns the outermost fragment that is hosting this fragment. */
    @Nullable
    public Fragment getRootFragment() {
        return findRootFragment(getParentFragment());
    }

    /**
     * Recurses upward until a fragment has no parent: for this inside P, with P inside Q and Q
     * top-level, it starts at P, steps to Q and returns Q; it returns null when this fragment is
     * not nested.
     */
    static Fragment findRootFragment(Fragment root) {
        if (root == null || root.getParentFragment() == null) {
            return root;
        } else {
            return findRootFragment(root.getParentFragment());
        }
    }

    /**
     * Determines whether this fragment should request the location permission
     * if necessary.
     *
     * @return True by default.
     */
    protected boolean shouldRequestLocation() {
        return true;
    }

    @Override
    public LocationFetcher.ConnectionResultCallback getResultCallback() {
        // Looked up through findFragmentOfType, so the result is null when neither this fragment,
        // its target, its root nor its activity implements the callback.
        return findFragmentOfType(LocationFetcher.ConnectionResultCallback.class);
    }

    public void clearLocationListener() {
        // Passing null to requestLocation is how the current location request is cleared;
        // onMapReady calls this.
        locator.requestLocation(null);
    }

    @Override
    public void requestPermission() {
        if (shouldRequestLocation()) {
            // Request code 62 is forwarded unchanged through onRequestPermissionsResult to the
            // fetcher, which receives all results without filtering here.
            requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 62);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        locator.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showPermissionRationale() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // No rationale is shown.
        }
    }

    @Override
    public void startLocationService() {
        // Starting the service only schedules the camera move to the last known location and
        // enabling of the location layer.
        moveToLastKnownLocation();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Not currently used
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Not currently used
    }

    @SuppressLint("MissingPermission")
    protected void moveToLastKnownLocation() {
        // Posted under key 60, the same key onMapReady flushes, so the body, which uses map
        // directly, can run after the map has been set.
        getMessageHandler().postKeyed(60, new Runnable() {
            @Override public void run() {
                // Skipped when a stored camera position was already applied; only the GPS
                // provider's last fix is consulted, and a missing permission leaves last null.
                if (!cameraInitialized) {
                    CameraPosition defaultPosition;

                    final LocationManager loc = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    Location last = null;
                    try {
                        last = loc.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    } catch (SecurityException ex) {
                    }
                    if (last != null) {
                        // For a fix at latitude 10 and longitude 20 this targets (10, 20) at zoom
                        // 15; without a fix the camera is left where it is.
                        defaultPosition = new CameraPosition.Builder()
                                .target(new LatLng(last.getLatitude(), last.getLongitude()))
                                .zoom(15)
                                .build();
                    } else {
                        defaultPosition = null;
                    }

                    if (defaultPosition != null) {
                        final CameraUpdate update = CameraUpdateFactory.newCameraPosition(defaultPosition);
                        map.moveCamera(update);
                    }
                    // Set even when no fix was found, so later runs do not try again and only
                    // enable the location layer.
                    cameraInitialized = true;
                }
                // Runs on every execution, whether or not the camera was moved.
                enableMyLocation();
            }
        });
    }

    @SuppressLint("MissingPermission")
    protected void enableMyLocation() {
        // Without location permission the call throws and the layer stays off; the exception is
        // swallowed.
        try {
            map.setMyLocationEnabled(true);
        } catch (SecurityException ex) {
        }
    }

    protected void restoreCameraPosition() {
        CameraPosition cameraPosition = CameraPositionStore.getInstance(getActivity()).getCameraPosition();
        // True only for a stored position; when the subclass default is used instead, the flag
        // stays false and the last-known-location task may still move the camera.
        cameraInitialized = cameraPosition != null;
        if (!cameraInitialized) {
            cameraPosition = getDefaultCameraPosition();
        }

        if (cameraPosition != null) {
            final CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
            map.moveCamera(update);
        }
    }

    /**
     * Returns the position to use if no last position was saved. If non-null
     * this camera position will be immediately applied to the map. Returns null
     * by default.
     */
    protected @Nullable CameraPosition getDefaultCameraPosition() {
        return null;
    }

    /**
     * Calls configureMap, restores the camera position, clears the location listener
     * and runs the pending task posted under key 60.
     *
     * @param googleMap The map that is ready.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Assigned first because configureMap's listeners, restoreCameraPosition and the flushed
        // tasks all use the field.
        map = googleMap;
        configureMap(googleMap);
        restoreCameraPosition();
        clearLocationListener();
        // Runs after the map is set and the camera is restored, so a queued last-location task
        // sees whether a stored position was applied.
        taskRunner.flushKey(60);
    }

    protected void configureMap(@NonNull GoogleMap googleMap) {
        // The built-in location button, zoom controls and map toolbar are hidden.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // The first manager returning a non-null view supplies the window; if all return
                // null, the map falls back to getInfoContents and then its default window.
                for (MarkerManager listener : markerListeners) {
                    final View infoWindow = listener.getInfoWindow(marker);
                    if (infoWindow != null) {
                        return infoWindow;
                    }
                }
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                for (MarkerManager listener : markerListeners) {
                    final View infoWindow = listener.getInfoContents(marker);
                    if (infoWindow != null) {
                        return infoWindow;
                    }
                }
                return null;
            }
        });

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the click; returning false lets the map apply its
                // default behaviour of centering on the marker and showing its info window.
                for (MarkerManager listener : markerListeners) {
                    if(listener.dispatchMarkerClick(marker)) {
                        return true;
                    }
                }
                return false;
            }
        });

        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Stops at the first manager that reports the event handled; later managers are
                // not called.
                for (MarkerManager listener : markerListeners) {
                    if(listener.dispatchInfoWindowClick(marker)) {
                        return;
                    }
                }
            }
        });

        googleMap.setOnInfoWindowLongClickListener(new GoogleMap.OnInfoWindowLongClickListener() {
            @Override
            public void onInfoWindowLongClick(Marker marker) {
                for (MarkerManager listener : markerListeners) {
                    if(listener.dispatchInfoWindowLongClick(marker)) {
                        return;
                    }
                }
            }
        });

        googleMap.setOnInfoWindowCloseListener(new GoogleMap.OnInfoWindowCloseListener() {
            @Override
            public void onInfoWindowClose(Marker marker) {
                for (MarkerManager listener : markerListeners) {
                    if(listener.dispatchInfoWindowClose(marker)) {
                        return;
                    }
                }
            }
        });

        googleMap.setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline) {
                // Same first-handler-wins rule as the marker events, using the polyline list.
                for (PolylineManager listener : polylineListeners) {
                    if(listener.dispatchClick(polyline)) {
                        return;
                    }
                }
            }
        });

        googleMap.setOnPolygonClickListener(new GoogleMap.OnPolygonClickListener() {
            @Override
            public void onPolygonClick(Polygon polygon) {
                for (PolygonManager listener : polygonListeners) {
                    if(listener.dispatchClick(polygon)) {
                        return;
                    }
                }
            }
        });

        googleMap.setOnGroundOverlayClickListener(new GoogleMap.OnGroundOverlayClickListener() {
            @Override
            public void onGroundOverlayClick(GroundOverlay groundOverlay) {
                for (GroundOverlayManager listener : groundOverlayListeners) {
                    if(listener.dispatchClick(groundOverlay)) {
                        return;
                    }
                }
            }
        });

        googleMap.setOnCircleClickListener(new GoogleMap.OnCircleClickListener() {
            @Override
            public void onCircleClick(Circle circle) {
                // Circle clicks follow the same ordered dispatch as the other overlay types.
                for (CircleManager listener : circleListeners) {
                    if(listener.dispatchClick(circle)) {
                        return;
                    }
                }
            }
        });
    }
}
