/*
 * Shows a short summary of one store, given through newInstance as a parcelable argument, and
 * offers two actions. Tapping the summary opens the store's detail screen. The select button logs
 * the choice, saves the store id, sets up notifications for the store, shows a toast, opens
 * navigation the first time, and finishes the task's activities.
 */
package com.allara.superc.feature.store;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.OnClick;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.base.fragment.BaseFragment;
import com.allara.superc.databinding.FragmentLocatorInfoWindowBinding;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.model.Store;
import com.allara.superc.service.notification.NotificationBootstrap;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.ToastUtils;
import com.metro.superc.R;

public class StoreInfoWindowFragment extends BaseFragment {

    // ========================== Attributes ==========================

    private Store store;

    // ========================== Init ==========================

    public static StoreInfoWindowFragment newInstance(Store store) {
        // Keeping the store in the arguments lets it be restored when the fragment is recreated,
        // unlike a constructor parameter.
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        StoreInfoWindowFragment fragment = new StoreInfoWindowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate so that store is set before the view is bound.
        store = getArguments().getParcelable("store");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_locator_info_window, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentLocatorInfoWindowBinding binding = DataBindingUtil.bind(view);
        binding.setStore(store);
    }

    // ========================== Actions ==========================

    @OnClick(R.id.container)
    public void open() {
        // Opens StoreDetailActivity with the store shown in this window.
        StoreDetailActivity.launch(getContext(), store);
    }

    @OnClick(R.id.select)
    public void select() {
        selectStore();
    }

    // ========================== Continue ==========================

    private void selectStore() {
        // Without an attached activity and context nothing runs, including the analytics event.
        if (getActivity() == null || getContext() == null) return;

        // store state
        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_locator), getString(R.string.ACTION_select_store_map), getString(R.string.SCREEN_StoreActivity));

        // save store
        AppPreferences.getInstance(getContext()).setStoreId(store.getId());

        // bootstrap notifications for the store
        NotificationBootstrap.bootstrap(getContext(), store);

        // show Toast
        ToastUtils.showToastByResource(getActivity(), R.string.store_selected_title, -1, Toast.LENGTH_SHORT);

        // if first time, go to navigation and finish
        if (AppPreferences.getInstance(getContext()).isFirstTime()) {
            // The flag is cleared before navigation starts, then finishAffinity closes this
            // activity and those below it that share its affinity.
            AppPreferences.getInstance(getContext()).markFirstTimeDone();
            NavigationActivity.start(getContext());
        }

        // finish
        getActivity().finishAffinity();
    }
}
