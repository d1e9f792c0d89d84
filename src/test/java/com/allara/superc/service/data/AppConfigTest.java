/*
 * Robolectric tests of AppConfig's static queries on the database and preferences.
 * UpdateTests.reset gives each test its own database and preferences, with the API pointed at
 * TestServer. One test fills a grocery list with a flyer product and a free-text item, and the
 * other matches banner postal codes against the chosen store.
 */
package com.allara.superc.service.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allara.superc.TestServer;
import com.allara.superc.model.FlyerProduct;
import com.allara.superc.model.GroceryProduct;
import com.allara.superc.model.Store;
import com.allara.superc.service.UpdateTests;
import com.allara.superc.session.AppPreferences;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConfigTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = UpdateTests.reset(TestServer.start());
    }

    @Test
    public void groceryListHoldsFlyerAndFreeTextItems() {
        FlyerProduct flyerProduct = new FlyerProduct();
        flyerProduct.setId(5L);
        flyerProduct.setValidFrom(new Date());
        flyerProduct.setValidTo(new Date());
        // Toggling a flyer product adds it to the grocery list; a second toggle removes it again.
        flyerProduct.toggleGroceryListState();
        GroceryProduct product = new GroceryProduct("Milk");
        // insert returns the new row's id, which the product needs before update can write to its
        // row.
        product.setId(AppServices.getInstance().getProductDao().insert(product));
        product.setCollected(true);
        // Marking the item as collected and saving it makes it the only checked item; the flyer
        // product is listed but not checked.
        product.update();

        assertTrue(flyerProduct.isAddedToList());
        assertEquals(2, AppConfig.getGroceryItems().size());
        assertEquals(1, AppConfig.getCheckedItems().size());
        assertEquals(product.getId(), AppConfig.getCheckedItems().get(0).getId());
        flyerProduct.toggleGroceryListState();
        assertFalse(flyerProduct.isAddedToList());
        assertEquals(1, AppConfig.getGroceryItems().size());
        assertEquals(12, AppConfig.getSearchProposals(app).size());
    }

    @Test
    public void bannerPostalCodesMatchTheChosenStore() {
        // A store is parsed from JSON holding only an id and a postal code, then inserted and
        // chosen, so the postal-code check has a store to read.
        Store store = new Gson().fromJson("{\"id\":3,\"address\":{\"postalCode\":\"J1H 4K3\"}}", Store.class);
        AppServices.getStoreDao().insert(store);
        AppPreferences.getInstance(app).setStoreId(3);

        // One prefix that matches is enough, and case is ignored: "j1h" matches "J1H 4K3" although
        // "H2X" does not; "J2G" alone fails.
        assertTrue(AppConfig.matchesPostalCodes(app, new String[] {"H2X", "j1h"}));
        assertFalse(AppConfig.matchesPostalCodes(app, new String[] {"J2G"}));
    }
}
