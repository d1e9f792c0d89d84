package com.allara.superc.model;

import android.content.Context;
import android.graphics.RectF;

import com.allara.superc.feature.flyer.FlyerProductDetailActivity;
import com.allara.superc.feature.plus.WebViewActivity;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.utils.JsonAssetLoader;
import com.fenrolor.flyerkit.FlyerView;
import com.google.b.l;
import com.google.b.o;

/**
 * Tappable flyer region built from the item's JSON object, which is kept for lazy product parsing.
 */
public class FlyerTapAnnotation implements FlyerView.h {

    private final o object;
    private final RectF rect;

    private FlyerProduct product;

    public FlyerTapAnnotation(l element) {

        this.object = element.m();

        final float left = this.object.a("left").e();
        final float top = this.object.a("top").e();
        final float width = this.object.a("width").e();
        final float height = this.object.a("height").e();

        // RectF takes right and bottom edges, so width and height are added to the origin. For
        // example, left 10 and width 40 give right 50.
        this.rect = new RectF(left, top, left + width, top + height);
    }

    @Override
    public RectF getTapRect() {
        return this.rect;
    }

    public o getObject() {
        return object;
    }

    /**
     * The product is parsed once and cached, so repeated taps and long presses act on the same
     * instance. A null parse result is retried on each call.
     */
    public FlyerProduct getProduct() {
        if (product == null)
            product = ApiClientFactory.flyerGson.a(getObject() , FlyerProduct.class);

        return product;
    }

    public void triggerSingleTapAction(Context context) {
        o object = this.getObject();
        if (object != null) {
            // item_type 5 opens web_url in a web view. Every other type opens the product detail
            // screen.
            int itemType = JsonAssetLoader.getInt(object, "item_type");
            switch (itemType) {
                case 5://URL
                    WebViewActivity.launch(context, null, object.a("web_url").c());
                    break;
                default:
                    FlyerProductDetailActivity.start(context, getProduct());
                    break;
            }
        }
    }

    /**
     * A long press adds the cached product to the grocery list, or removes it if already there.
     */
    public void triggerLongPressAction() {
        if (this.getProduct() != null) {
            this.getProduct().toggleGroceryListState();
        }
    }
}
