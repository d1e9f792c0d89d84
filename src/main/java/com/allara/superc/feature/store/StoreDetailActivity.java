/*
 * launch starts this activity with the Store as the "store" extra, and getFragmentClass gives the
 * base activity StoreDetailFragment to show.
 */
package com.allara.superc.feature.store;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.allara.superc.base.activity.BaseActivity;
import com.allara.superc.model.Store;

/**
 * Store Detail Activity
 * Fragment: StoreDetailFragment, which reads the store from the extra "store"
 */
public class StoreDetailActivity extends BaseActivity {

    // ========================== Static ==========================

    public static void launch(Context context, Store store) {
        // putExtra accepts a Store only because it is Parcelable or Serializable; the key must
        // match what the fragment reads.
        context.startActivity(new Intent(context, StoreDetailActivity.class).putExtra("store", store));
    }

    // ========================== Init ==========================

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return StoreDetailFragment.class;
    }

}
