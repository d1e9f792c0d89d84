/*
 * Builds a FlyerProduct by reading each snake_case key on its own, so a missing or JSON-null key
 * leaves that string field null instead of failing the whole object. The id and page are read by
 * hand because they become a Long and an int. The two dates go through DateUtils.parseDate.
 */
package com.allara.superc.service.api.deserializer;

import com.allara.superc.model.FlyerProduct;
import com.allara.superc.utils.DateUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a flyer API product, or a flyer item (the same object with its flyer coordinates), in
 * snake_case. Dates are "yyyy-MM-dd"; of the "images" array only the first URL is kept.
 */
public class FlyerProductDeserializer implements JsonDeserializer<FlyerProduct> {

    @Override
    public FlyerProduct deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        FlyerProduct product = new FlyerProduct();
        JsonElement id = object.get("id");
        // A missing or null id gives null, not 0. A value that isn't a number makes getAsLong
        // throw, which fails the whole product.
        product.setId(id == null || id.isJsonNull() ? null : id.getAsLong());
        product.setName(getString(object, "name"));
        product.setDescription(getString(object, "description"));
        product.setPrePriceText(getString(object, "pre_price_text"));
        product.setPriceText(getString(object, "price_text"));
        product.setPostPriceText(getString(object, "post_price_text"));
        product.setSaleStory(getString(object, "sale_story"));
        product.setDollarsOff(getString(object, "dollars_off"));
        product.setPercentOff(getString(object, "percent_off"));
        product.setValidFrom(DateUtils.parseDate(getString(object, "valid_from")));
        product.setValidTo(DateUtils.parseDate(getString(object, "valid_to")));
        JsonElement images = object.get("images");
        // The cast is reached only after isJsonArray holds, and an empty array or a non-array
        // value leaves images unset. For example, ["a.jpg","b.jpg"] keeps "a.jpg".
        if (images != null && images.isJsonArray() && ((JsonArray) images).size() > 0) {
            product.setImages(((JsonArray) images).get(0).getAsString());
        }
        product.setImageUrl(getString(object, "image_url"));
        JsonElement page = object.get("page");
        // A missing or null page becomes 0.
        product.setPage(page == null || page.isJsonNull() ? 0 : page.getAsInt());
        product.setDisclaimerText(getString(object, "disclaimer_text"));
        return product;
    }

    /**
     * getAsString on a JSON number returns its text, so 12.5 gives "12.5" and a numeric
     * dollars_off still reads. A JSON object value makes it throw.
     */
    private static String getString(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
