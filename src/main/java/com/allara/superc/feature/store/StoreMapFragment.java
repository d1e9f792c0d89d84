/*
 * Shows stores as markers on a Google map: either the list passed in the "stores" argument, or a
 * single selected store. Each marker has a tappable info window, and a GPS menu item locks the
 * camera to the user's position. The map is requested only after the view is laid out. The markers
 * field stays null until configureMap runs, so selectStore, showStores and filterMarkers called
 * earlier only record their input for configureMap to use. restoreCameraPosition centres on the
 * selected store or fits all located stores, and moveToLocation animates to the user once. Any
 * camera move not made by the app itself unlocks tracking and resets the GPS icon tint.
 */
package com.allara.superc.feature.store;

import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.allara.maputils.MapFragment;
import com.allara.maputils.items.MarkerItem;
import com.allara.maputils.location2.TrackingMode;
import com.allara.maputils.overlays.MarkerManager;
import com.allara.superc.model.Store;
import com.allara.superc.utils.GpsChecker;
import com.allara.viewutils.ViewUtils;
import com.appolica.interactiveinfowindow.InfoWindow;
import com.appolica.interactiveinfowindow.InfoWindowManager;
import com.appolica.interactiveinfowindow.customview.TouchInterceptFrameLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.metro.superc.R;

import java.util.List;
import java.util.Map;

public class StoreMapFragment extends MapFragment implements GoogleMap.OnCameraMoveStartedListener {
    /**
     * When set, marker taps open no info window, configureMap falls back to this store when the
     * stores list is empty, and the camera centres on it.
     */
    private Store selectedStore;
    private List<Store> stores;
    /**
     * Null until configureMap first runs; created once there and reused on later map
     * configurations.
     */
    private MarkerManager<Store> markers;

    /**
     * First user position applied by moveToLocation; once set, later positions are ignored.
     */
    private LatLng userLocation;
    private MenuItem gpsMenuItem;

    private InfoWindowManager infoWindowManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The fragment must be created with a "stores" parcelable list in its arguments, since
        // getArguments is not null-checked here.
        stores = getArguments().getParcelableArrayList("stores");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_locator_map, container, false);
        // Index 0 puts the map beneath the layout's other children, which draw over it.
        v.addView(mapView, 0);

        return v;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        // Waits for layout before requesting the map, since newLatLngBounds camera updates need a
        // measured map view.
        ViewUtils.runAfterLayout(new Runnable() {
            @Override
            public void run() {
                getMapAsync(StoreMapFragment.this);
            }
        }, view);

        infoWindowManager = new InfoWindowManager(getChildFragmentManager());
        infoWindowManager.setShowAnimation(new AlphaAnimation(0f, 1f));
        infoWindowManager.setHideAnimation(new AlphaAnimation(1f, 0f));
        // The root of fragment_locator_map must be a TouchInterceptFrameLayout or this cast
        // throws; the manager shows info windows inside it.
        infoWindowManager.onParentViewCreated((TouchInterceptFrameLayout) view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        infoWindowManager.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        infoWindowManager.onDestroy();
    }

    public void selectStore(final Store store) {
        this.selectedStore = store;

        if (markers != null) {
            // Replaces all markers with the selected store alone, and adds even that only if it
            // has a geolocation.
            markers.clear();
            if (store.getGeolocation() != null) markers.addMarker(store);
        }

        // The camera move is posted rather than done at once, and it uses the store passed in, not
        // the field. A store without a geolocation leaves the camera where it is.
        getMessageHandler().postKeyed(60, new Runnable() {
            @Override
            public void run() {
                if (store.getGeolocation() != null) {
                    getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(store.getGeolocation(), 16));
                }
            }
        });
    }

    /**
     * The markers change once the map is configured; the stores field follows, so a later
     * configureMap rebuilds from these stores.
     */
    public void showStores(List<Store> stores) {
        this.stores = stores;
        if (markers != null) {
            markers.clear();

            for (Store store : stores) {
                // Stores without a geolocation get no marker.
                if (store.getGeolocation() != null) {
                    markers.addMarker(store);
                }
            }
        }
    }

    /**
     * Hides, rather than removes, each marker whose store is not in displayedStores, so the full
     * marker set stays built; contains relies on Store equality.
     */
    public void filterMarkers(List<Store> displayedStores) {
        if (markers != null) {
            for (Map.Entry<Marker, Store> e : markers.getItems().entrySet()) {
                e.getKey().setVisible(displayedStores.contains(e.getValue()));
            }
        }
    }

    @Override
    protected void configureMap(@NonNull GoogleMap map) {
        super.configureMap(map);

        // Hands the info window manager the map before any marker can be tapped.
        infoWindowManager.onMapReady(map);

        if (markers == null) {
            getMarkerListeners().add(markers = new MarkerManager<Store>(getContext(), map) {
                @Override
                protected boolean onMarkerClick(Marker marker, Store store) {
                    return showInfoWindow(marker, store);
                }

                protected boolean showInfoWindow(Marker marker, final Store store) {
                    // While a store is selected, taps open nothing but are still reported as
                    // handled by returning true.
                    if (selectedStore == null) {
                        // REASON_API_ANIMATION differs from REASON_DEVELOPER_ANIMATION, so this
                        // call takes the unlock path in onCameraMoveStarted, releasing GPS
                        // tracking and resetting the icon before the window appears.
                        onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION);

                        int w = getResources().getDimensionPixelSize(R.dimen.map_pin_width);
                        int h = getResources().getDimensionPixelSize(R.dimen.map_pin_height);

                        InfoWindow infoWindow = new InfoWindow(marker, new InfoWindow.MarkerSpecification(w, h),
                            StoreInfoWindowFragment.newInstance(store));

                        infoWindowManager.toggle(infoWindow, false);
                    }
                    return true;
                }
            });
        }

        // Markers are rebuilt each time: from the full stores list when it has entries, otherwise
        // from the selected store alone.
        markers.clear();
        if (stores != null && !stores.isEmpty()) {
            for (Store store : stores) {
                if (store.getGeolocation() != null) {
                    markers.addMarker(store);
                }
            }
        } else if (selectedStore != null && selectedStore.getGeolocation() != null) {
            markers.addMarker(selectedStore);
        }

        map.setOnCameraMoveStartedListener(this);
    }

    @Override
    protected void restoreCameraPosition() {
        if (selectedStore != null) {
            // Center on the selected store and skip the default camera handling.
            if (selectedStore.getGeolocation() != null) {
                getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(selectedStore.getGeolocation(), 16));
            }
            // getView can be null outside the view's lifetime, hence the check before disabling
            // clicks on the root view.
            if (getView() != null) {
                getView().setClickable(false);
            }
        } else {
            super.restoreCameraPosition();

            if (selectedStore == null && stores != null && !stores.isEmpty()) {
                // Fits every located store; 40 is the padding in pixels around the bounds.
                LatLngBounds.Builder bounds = new LatLngBounds.Builder();
                boolean added = false;
                for (Store store : stores) {
                    if (store.getGeolocation() != null) {
                        bounds.include(store.getGeolocation());
                        added = true;
                    }
                }
                // LatLngBounds.Builder.build throws IllegalStateException when no point was
                // included, so the move runs only after at least one store added its position.
                if (added) {
                    getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 40));
                }
            } else if (userLocation != null) {
                getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 14));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.gps, menu);
        gpsMenuItem = menu.findItem(R.id.gps);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.gps:
                if (getActivity() != null && GpsChecker.checkGpsEnabled(getActivity())) {
                    // Locks only when not already locked and applyLockState reports success; the
                    // GPS item is still consumed with true when GPS is off.
                    if (getLockState() != TrackingMode.LOCKED && applyLockState()) {
                        tintGpsIcon(true);
                    }
                }
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // The app's own moveCamera and animateCamera calls report REASON_DEVELOPER_ANIMATION and
        // keep the lock; gestures and other reasons unlock it.
        if (reason != GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
            setLockState(TrackingMode.UNLOCKED);
            tintGpsIcon(false);
        }
    }

    private void tintGpsIcon(boolean lock) {
        // The menu may not exist yet, so tinting before onCreateOptionsMenu does nothing.
        if (gpsMenuItem != null) {
            // SRC_IN keeps the icon's shape and replaces its colour: white when locked,
            // colorPrimaryDark otherwise.
            gpsMenuItem.getIcon().setColorFilter(
                ContextCompat.getColor(getContext(), lock
                    ? R.color.white : R.color.colorPrimaryDark),
                PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    protected boolean shouldRequestLocation() {
        return false;
    }

    public void moveToLocation(final Location location) {
        // Null locations are ignored, as are all calls once a user location is known or a store is
        // selected.
        if (location == null) {
            return;
        } else if(userLocation != null || selectedStore != null) {
            return;
        }

        getMessageHandler().postKeyed(60, new Runnable() {
            @Override
            public void run() {
                enableMyLocation();
                // userLocation is set when the posted task runs, not when moveToLocation is
                // called.
                userLocation = new LatLng(location.getLatitude(), location.getLongitude());
                getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 14));
            }
        });
    }
}
