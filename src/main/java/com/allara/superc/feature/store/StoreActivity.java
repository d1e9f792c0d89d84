/*
 * Hosts the store locator screen, whose content is supplied by StoreFragment through
 * getFragmentClass. The title changes depending on the first-time flag in AppPreferences, which a
 * store selection clears elsewhere in the flow.
 */
package com.allara.superc.feature.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.base.activity.BaseActivity;
import com.metro.superc.R;

/**
 * Locator Activity
 * Activity that shows a map with Store locations
 * Fragment: StoreFragment
 */
public class StoreActivity extends BaseActivity {

    // ========================== Static ==========================

    public static void launch(Context context) {
        // Launched both from ChooseStoreActivity and from other screens; it takes no extras.
        context.startActivity(new Intent(context, StoreActivity.class));
    }

    // ========================== Init ==========================

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base onCreate runs first, so the title set afterwards replaces the default one.
        super.onCreate(savedInstanceState);

        // set title if not first time
        if (!AppPreferences.getInstance(this).isFirstTime()) setTitle(R.string.store_locator_more);
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        // The base activity places an instance of this class as the screen content.
        return StoreFragment.class;
    }

}
