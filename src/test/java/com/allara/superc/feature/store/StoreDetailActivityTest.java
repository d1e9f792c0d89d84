/*
 * Robolectric tests of the store detail screen, on StoreTestBase's three stores. detail(Store)
 * opens the screen through StoreDetailActivity.launch from a plain host activity. It builds the
 * activity from the intent that launch started, so the extras are the ones the app writes itself.
 * install registers an activity for an action and scheme, so that implicit dial and view intents
 * can resolve. The tests cover the store's data, hours, map and buttons; a store with no
 * geolocation; and closing the screen when a stores update no longer holds the store.
 */
package com.allara.superc.feature.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allara.superc.model.Store;
import com.allara.superc.service.data.AppServices;
import com.google.android.gms.maps.GoogleMap;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreDetailActivityTest extends StoreTestBase {

    private Activity detail(long storeId) {
        // The store is loaded through the store service that the base filled, so an id without a
        // store gives the screen whatever findById returns for it.
        return detail(AppServices.getStoreService().findById(storeId));
    }

    private Activity detail(Store store) {
        Activity host = Robolectric.setupActivity(Activity.class);
        StoreDetailActivity.launch(host, store);
        // The intent comes from the host's started-activity queue, exactly as launch built it.
        Activity activity = Robolectric.buildActivity(StoreDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    private static GoogleMap map(Activity activity) {
        // The detail map sits in StoreDetailFragment's child manager under its own tag
        // "DetailMapFragment".
        return ((StoreMapFragment) ((StoreDetailActivity) activity).getSupportFragmentManager().findFragmentByTag("StoreDetailFragment")
                .getChildFragmentManager().findFragmentByTag("DetailMapFragment")).getMap();
    }

    /** An app on the device that handles the action for the scheme. */
    private void install(String action, String scheme) throws Exception {
        ComponentName handler = new ComponentName("com.example." + scheme, "Handler");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(action);
        // An implicit intent started with startActivity resolves only to filters that include the
        // DEFAULT category, so the handler would not match without it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    @Test
    public void theDetailShowsTheStoreAndItsButtonsCallAndGiveDirections() throws Exception {
        // Both handlers are installed before the screen opens, so the call and directions buttons
        // each have an activity to resolve to.
        install(Intent.ACTION_DIAL, "tel");
        install(Intent.ACTION_VIEW, "http");
        Activity activity = detail(1);

        assertEquals("Rue Principale", ((StoreDetailActivity) activity).getSupportActionBar().getTitle().toString());
        ViewGroup hours = activity.findViewById(R.id.open_hours_container);
        // The hours list has one row per weekday.
        assertEquals(7, hours.getChildCount());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the row index; on a
        // Wednesday, 4 - 1 selects row 3.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < 7; i++) {
            assertEquals(i == today, hours.getChildAt(i).isSelected());
        }
        // Row 0 is labelled weekday_0, which puts the week's first row at index 0 in line with the
        // index computed above.
        assertEquals(app.getString(R.string.weekday_0), ((TextView) ((ViewGroup) hours.getChildAt(0)).getChildAt(0)).getText().toString());
        GoogleMap map = map(activity);
        assertEquals(1, map.getMarkers().size());
        // A single marker, with the camera centred on the store's latitude.
        assertEquals(45.4001, map.getCameraPosition().target.latitude, 1e-6);

        activity.findViewById(R.id.button_call).performClick();
        idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The call button dials the store's phone number through ACTION_DIAL and does not place
        // the call.
        assertEquals("tel:450-555-0101", call.getDataString());

        activity.findViewById(R.id.button_direction).performClick();
        Uri directions = shadowOf(activity).getNextStartedActivity().getData();
        // The directions link carries the store's coordinates, "latitude,longitude", in its daddr
        // parameter.
        assertEquals("45.4001,-72.7324", directions.getQueryParameter("daddr"));
    }

    @Test
    public void aStoreWithoutAGeolocationShowsNoMarkerAndGivesNoDirections() throws Exception {
        install(Intent.ACTION_VIEW, "http");
        Store store = AppServices.getStoreService().findById(2);
        // The geolocation is cleared on the loaded object before launch, so the screen gets the
        // store without coordinates through the intent.
        store.setGeolocation(null);
        Activity activity = detail(store);

        GoogleMap map = map(activity);
        assertTrue(map.getMarkers().isEmpty());
        activity.findViewById(R.id.button_direction).performClick();
        // Even with an http handler installed, the directions button starts nothing when there is
        // no geolocation.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theDetailClosesWhenAStoresUpdateNoLongerHasItsStore() {
        Activity activity = detail(3);
        // An update that still holds store 3 leaves the screen open.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("broadcastStoreUpdated"));
        idle();
        assertFalse(activity.isFinishing());

        // Once store 3's row is deleted by key, the same broadcast finishes the screen.
        AppServices.getStoreDao().deleteByKey(3L);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("broadcastStoreUpdated"));
        idle();
        assertTrue(activity.isFinishing());
    }
}
