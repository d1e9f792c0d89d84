/*
 * Starts a detail screen for one flyer product, carrying the product as a parcelable Intent extra,
 * and reports FlyerProductDetailFragment as the fragment class of that screen.
 */
package com.allara.superc.feature.flyer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.allara.superc.model.FlyerProduct;
import com.allara.superc.base.activity.BaseActivity;

public class FlyerProductDetailActivity extends BaseActivity {

    public static void start(Context context, FlyerProduct flyerProduct) {
        Intent starter = new Intent(context, FlyerProductDetailActivity.class);
        // This key must match the one the fragment reads from its arguments.
        starter.putExtra("flyerProduct", flyerProduct);
        context.startActivity(starter);
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return FlyerProductDetailFragment.class;
    }
}
