/*
 * Checks that the app's database schema opens and that a store parsed by Gson from JSON is
 * inserted and then read back through the store service, field by field. The nested address,
 * geolocation and opening hours must all survive the round trip, not just the flat columns.
 */
package com.allara.superc.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.allara.superc.model.Store;
import com.allara.superc.service.data.AppServices;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreDaoTest {

    @Test
    public void schemaOpensAndStoreRoundTrips() {
        // Sets up the database and the DAOs and services used below.
        AppServices.init(RuntimeEnvironment.getApplication());
        Store store = new Gson().fromJson("{\"id\":7,\"name\":\"Nord\",\"branchCode\":\"107\","
                + "\"address\":{\"streetNumber\":\"45\",\"streetName\":\"Boul. Nord\",\"city\":\"Sherbrooke\",\"postalCode\":\"J1H 4K3\"},"
                + "\"geolocation\":{\"latitude\":45.4,\"longitude\":-71.9},"
                + "\"regularOpeningHours\":[{\"openTime\":\"8:00\",\"closeTime\":\"20:00\"},{\"openTime\":\"7:00\",\"closeTime\":\"22:00\"}]}", Store.class);
        AppServices.getStoreDao().insert(store);
        // Detaching the cached entities makes findById build a new Store from the stored row
        // instead of returning the inserted object.
        AppServices.getStoreDao().detachAll();

        Store loaded = AppServices.getStoreService().findById(7);
        assertEquals("Nord", loaded.getName());
        assertEquals("107", loaded.getBranchCode());
        // The address text is "number name, city": "45" + " " + "Boul. Nord" + ", " +
        // "Sherbrooke". The postal code is left out and is checked separately.
        assertEquals("45 Boul. Nord, Sherbrooke", loaded.getAddress().toString());
        assertEquals("J1H 4K3", loaded.getAddress().getPostalCode());
        // A zero delta: the stored longitude must come back exactly.
        assertEquals(-71.9, loaded.getGeolocation().longitude, 0);
        // Index 1 is the second hours entry, shown as "open - close".
        assertEquals("7:00 - 22:00", loaded.getRegularOpeningHours().get(1).toString());
    }
}
