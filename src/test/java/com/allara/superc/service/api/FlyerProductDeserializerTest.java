/*
 * Checks that ApiClientFactory.flyerGson maps the flyer API's JSON, with its snake_case fields and
 * image array, onto a FlyerProduct.
 */
package com.allara.superc.service.api;

import static org.junit.Assert.assertEquals;

import com.allara.superc.model.FlyerProduct;
import com.allara.superc.utils.DateUtils;

import org.junit.Test;

public class FlyerProductDeserializerTest {

    @Test
    public void readsTheFlyerApiProduct() {
        FlyerProduct product = ApiClientFactory.flyerGson.fromJson("{\"id\":42,\"name\":\"Pommes|Apples\",\"price_text\":\"2.5\","
                + "\"valid_from\":\"2024-05-02\",\"valid_to\":\"2024-05-08\",\"images\":[\"http://img/1.png\",\"http://img/2.png\"],"
                + "\"page\":1,\"item_type\":1,\"left\":10.5}", FlyerProduct.class);

        assertEquals(Long.valueOf(42), product.getId());
        // The full image URL is the first entry of the images array.
        assertEquals("http://img/1.png", product.getFullImageUrl());
        // valid_to is parsed into a Date that formatDate writes back in the same form.
        assertEquals("2024-05-08", DateUtils.formatDate(product.getValidTo()));
        assertEquals("2.5", product.getPriceText());
        assertEquals(1, product.getPage());
    }
}
