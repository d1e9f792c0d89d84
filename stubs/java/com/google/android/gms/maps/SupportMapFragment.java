/*
 * Stand-in for Google Play services' SupportMapFragment: the real maps SDK needs the Google Play
 * services app, which these machines lack. Its view is a plain, evenly coloured View; the
 * GoogleMap made around that view (see GoogleMap) is handed to each getMapAsync callback from the
 * main looper once the view exists. A Robolectric test gets onMapReady by idling the main looper
 * (shadowOf(getMainLooper()).idle()) after the fragment's view is created.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (map == null) {
                return;
            }
            List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
            waiting.clear();
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(map);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        map = new GoogleMap(view);
        if (!waiting.isEmpty()) {
            handler.post(deliver);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(deliver);
        map = null;
        super.onDestroyView();
    }

    /** Calls back on the main thread with the map, once this fragment's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (map != null) {
            handler.post(deliver);
        }
    }
}
