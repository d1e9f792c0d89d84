/*
 * Shows a single screen with one button that opens the store locator. The button click is wired
 * through the view-binding class, logs an analytics click event, and then launches StoreActivity.
 */
package com.allara.superc.feature.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.allara.superc.base.activity.BaseActivity;
import com.allara.superc.utils.AnalyticsHelper;
import com.metro.superc.R;

/**
 * Choose Store Activity
 * Action: Go to Store Locator, choose a Store
 */
public class ChooseStoreActivity extends BaseActivity {

    // ========================== Static ==========================

    public static void launch(Context context) {
        // Starts the activity from any context; a non-activity context would need a new-task flag,
        // which is not added here.
        context.startActivity(new Intent(context, ChooseStoreActivity.class));
    }

    // ========================== Init ==========================

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain the view with id button, because the binding class looks it up
        // as required and fails without it.
        setContentView(R.layout.activity_choose_store);
    }

    // ========================== Actions ==========================

    @OnClick(R.id.button)
    public void openLocator() {

        // store state
        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_click), getString(R.string.ACTION_choose_store), getString(R.string.SCREEN_ChooseStoreActivity));

        // open store locator
        StoreActivity.launch(this);
    }

}
