/*
 * Small working replacement for the Appolica interactive-info-window library's InfoWindowManager
 * (the library is not served by the registry). It shows an InfoWindow's Fragment in a container
 * that it adds to the map's TouchInterceptFrameLayout, with the container's bottom centre over the
 * window's marker (GoogleMap.getProjection), following the camera (move and idle listeners).
 * toggle hides the window when one is open at the same place and shows the given one otherwise.
 * The shown fragment is a child of the given FragmentManager, so it comes
 * back after recreation; onSaveInstanceState keeps the place it points at, so that it is placed
 * there again once the new map is ready.
 */
package com.appolica.interactiveinfowindow;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.appolica.interactiveinfowindow.customview.TouchInterceptFrameLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public class InfoWindowManager implements GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {

    /** The container's view id: the same in each parent view, so a restored window finds it. */
    private static final int CONTAINER_ID = 0x00f1f0a1;
    private static final String TAG = "InfoWindowManager.window";
    private static final String STATE = "InfoWindowManager.position";

    private final FragmentManager fragmentManager;
    private Animation showAnimation;
    private Animation hideAnimation;
    private FrameLayout container;
    private GoogleMap map;
    private InfoWindow current;

    public InfoWindowManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setShowAnimation(Animation animation) {
        showAnimation = animation;
    }

    public void setHideAnimation(Animation animation) {
        hideAnimation = animation;
    }

    public void onParentViewCreated(TouchInterceptFrameLayout parent, Bundle savedInstanceState) {
        container = new FrameLayout(parent.getContext());
        container.setId(CONTAINER_ID);
        parent.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                place();
            }
        });
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE);
        Fragment restored = fragmentManager.findFragmentByTag(TAG);
        if (saved != null && restored != null) {
            current = new InfoWindow(new LatLng(saved[0], saved[1]),
                    new InfoWindow.MarkerSpecification(0, (int) saved[2]), restored);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (current != null) {
            LatLng position = current.getPosition();
            outState.putDoubleArray(STATE, new double[] { position.latitude, position.longitude,
                    current.getMarkerSpec().getOffsetY() });
        }
    }

    public void onMapReady(GoogleMap map) {
        this.map = map;
        map.setOnCameraMoveListener(this);
        map.setOnCameraIdleListener(this);
        place();
    }

    public void onDestroy() {
        if (map != null) {
            map.setOnCameraMoveListener(null);
            map.setOnCameraIdleListener(null);
        }
        map = null;
        container = null;
        current = null;
    }

    public void toggle(InfoWindow infoWindow, boolean animated) {
        if (current != null && current.getPosition().equals(infoWindow.getPosition())) {
            hide(animated);
        } else {
            show(infoWindow, animated);
        }
    }

    private void show(InfoWindow infoWindow, boolean animated) {
        current = infoWindow;
        fragmentManager.beginTransaction().replace(CONTAINER_ID, infoWindow.getWindowFragment(), TAG).commitNow();
        place();
        if (animated && showAnimation != null) {
            container.startAnimation(showAnimation);
        }
    }

    /** Removes the shown fragment, at once or once the hide animation has run. */
    private void hide(boolean animated) {
        final Fragment fragment = current.getWindowFragment();
        current = null;
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded() && (current == null || current.getWindowFragment() != fragment)) {
                    fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                }
            }
        };
        if (animated && hideAnimation != null) {
            container.startAnimation(hideAnimation);
            container.postDelayed(remove, hideAnimation.getDuration());
        } else {
            remove.run();
        }
    }

    private void place() {
        if (current == null || map == null || container == null) {
            return;
        }
        Point point = map.getProjection().toScreenLocation(current.getPosition());
        container.setX(point.x - container.getWidth() / 2f);
        container.setY(point.y - current.getMarkerSpec().getOffsetY() - container.getHeight());
    }

    @Override
    public void onCameraMove() {
        place();
    }

    @Override
    public void onCameraIdle() {
        place();
    }
}
