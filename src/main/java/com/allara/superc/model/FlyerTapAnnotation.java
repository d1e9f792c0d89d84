/*
 * Wraps one tappable region of a flyer as its raw JSON object plus a rectangle, and turns taps
 * into actions: a single tap opens a web page or the product detail screen, and a long press
 * toggles the product on the grocery list. The product is parsed from the same JSON the first time
 * it is needed and then reused.
 */
package com.allara.superc.model;

import android.content.Context;
import android.graphics.RectF;

import com.allara.superc.feature.flyer.FlyerProductDetailActivity;
import com.allara.superc.feature.plus.WebViewActivity;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.utils.JsonAssetLoader;
import com.fenrolor.flyerkit.FlyerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FlyerTapAnnotation implements FlyerView.TapAnnotation {

    private final JsonObject object;
    private final RectF rect;

    private FlyerProduct product;

    public FlyerTapAnnotation(JsonElement element) {

        this.object = element.getAsJsonObject();

        // Each of the four keys must be present and numeric, since get returns null for a missing
        // key; left 10, top 20, width 30 and height 40 give a rectangle from 10 to 40 across and
        // 20 to 60 down.
        final float left = this.object.get("left").getAsFloat();
        final float top = this.object.get("top").getAsFloat();
        final float width = this.object.get("width").getAsFloat();
        final float height = this.object.get("height").getAsFloat();

        this.rect = new RectF(left, top, left + width, top + height);
    }

    @Override
    public RectF getTapRect() {
        return this.rect;
    }

    public JsonObject getObject() {
        return object;
    }

    public FlyerProduct getProduct() {
        if (product == null)
            product = ApiClientFactory.flyerGson.fromJson(getObject() , FlyerProduct.class);

        return product;
    }

    public void triggerSingleTapAction(Context context) {
        JsonObject object = this.getObject();
        if (object != null) {
            int itemType = JsonAssetLoader.getInt(object, "item_type");
            switch (itemType) {
                case 5://URL
                    WebViewActivity.launch(context, null, object.get("web_url").getAsString());
                    break;
                default:
                    FlyerProductDetailActivity.start(context, getProduct());
                    break;
            }
        }
    }

    public void triggerLongPressAction() {
        if (this.getProduct() != null) {
            this.getProduct().toggleGroceryListState();
        }
    }
}
