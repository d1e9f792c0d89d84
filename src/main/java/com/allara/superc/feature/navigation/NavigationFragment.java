/*
 * Base class for section fragments hosted by NavigationActivity. onNetworkAvailable is an empty
 * hook the activity calls when connectivity returns, and subclasses may override it.
 */
package com.allara.superc.feature.navigation;

import com.allara.superc.base.fragment.BaseFragment;

public abstract class NavigationFragment extends BaseFragment {

    protected void onNetworkAvailable() {

    }
}
