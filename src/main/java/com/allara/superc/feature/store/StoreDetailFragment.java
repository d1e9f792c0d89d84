/*
 * Shows one store's details, taken from a parcelable argument named store: its title, bound
 * fields, a map centred on it, and a row per opening-hours entry. Buttons log analytics and then
 * select the store, dial it, or open directions. While the view exists, a local broadcast receiver
 * reloads the store by id and pushes the new data into the same bound object, or closes the screen
 * when the store is gone. The receiver is registered in onViewCreated and unregistered in
 * onDestroyView, so the two must stay paired.
 */
package com.allara.superc.feature.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.OnClick;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.base.fragment.BaseFragment;
import com.allara.superc.databinding.FragmentStoreDetailBinding;
import com.allara.superc.databinding.OpeningHourBinding;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.model.Store;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.service.notification.NotificationBootstrap;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.DateUtils;
import com.allara.superc.utils.IntentUtils;
import com.allara.superc.utils.ToastUtils;
import com.metro.superc.R;

public class StoreDetailFragment extends BaseFragment {

    // ========================== Attributes ==========================

    private Store store;

    /**
     * Created in onViewCreated and used again by populateOpeningHours for its container; it stays
     * null when the screen finishes early.
     */
    private FragmentStoreDetailBinding binding;

    // ========================== Init ==========================

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // save store
        store = getArguments().getParcelable("store");
        // With no store argument the host activity is finished and the rest of the setup is
        // skipped.
        if (store == null && getActivity() != null) {
            getActivity().finish();
            return;
        }

        // set title
        getActivity().setTitle(store.getName());

        // binding
        binding = DataBindingUtil.bind(view);
        // The same Store instance is bound here and later updated by the receiver, so its
        // notifications reach this binding.
        binding.setStore(store);

        // remove options menu from map
        StoreMapFragment mapFragment = findChildFragment("DetailMapFragment");
        // The map is a child fragment found by tag and may be absent; when present it loses its
        // options menu and highlights this store.
        if (mapFragment != null) {
            mapFragment.setHasOptionsMenu(false);
            mapFragment.selectStore(store);
        }

        // populate opening hours
        populateOpeningHours();

        // register store receiver
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(storeReceiver, new IntentFilter("broadcastStoreUpdated"));
    }

    /**
     * Unregisters the receiver added in onViewCreated so that no broadcast reaches a fragment
     * without a view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unregister store receiver
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(storeReceiver);
    }

    // ========================== Actions ==========================

    private void populateOpeningHours() {
        // One row per entry in the store's list; an empty list leaves the container empty.
        for (int i = 0; i < store.getRegularOpeningHours().size(); i++) {
            OpeningHourBinding hourBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_open_hour, binding.openHoursContainer, false);
            // The day label comes from a string resource named by position, so index 0 looks up
            // weekday_0 and index 6 looks up weekday_6; each index in the list needs a matching
            // resource.
            hourBinding.setDay(getString(getResources().getIdentifier("weekday_" + i, "string", getActivity().getPackageName())));
            hourBinding.setOpeningHour(store.getRegularOpeningHours().get(i));
            View view = hourBinding.getRoot();
            // A row is marked selected when DateUtils.isDayOfWeek accepts its index, which lets
            // the row layout style it differently.
            view.setSelected(DateUtils.isDayOfWeek(i));
            binding.openHoursContainer.addView(view);
        }
    }

    @OnClick(R.id.button_choose)
    public void chooseStore() {

        // store state
        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_click), getString(R.string.ACTION_select_store), getString(R.string.SCREEN_StoreDetailActivity));

        // save store and finish
        selectStore();
    }

    private void selectStore() {
        // Without an attached activity and context the preference writes, toast and finish cannot
        // run, so nothing happens.
        if (getActivity() == null || getContext() == null) return;

        // save store
        AppPreferences.getInstance(getContext()).setStoreId(store.getId());

        // bootstrap notifications for the store
        NotificationBootstrap.bootstrap(getContext(), store);

        // show Toast
        ToastUtils.showToastByResource(getActivity(), R.string.store_selected_title, -1, Toast.LENGTH_SHORT);

        // if first time, go to navigation and finish
        if (AppPreferences.getInstance(getContext()).isFirstTime()) {
            // The flag is cleared before NavigationActivity starts, and it is the same flag that
            // StoreActivity reads for its title.
            AppPreferences.getInstance(getContext()).markFirstTimeDone();
            NavigationActivity.start(getContext());
        }

        // finish
        getActivity().finishAffinity();
    }

    /**
     * Logs the click, then hands the store's phone number to IntentUtils.dial.
     */
    @OnClick(R.id.button_call)
    public void call() {

        // store state
        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_click), getString(R.string.ACTION_call_store), getString(R.string.SCREEN_StoreDetailActivity));

        // call store
        IntentUtils.dial(getContext(), store.getPhone());
    }

    /**
     * Logs the click, then passes the coordinates as floats. A float holds about seven significant
     * digits, roughly five decimals for a two-digit latitude. A store without a geolocation gives
     * no directions.
     */
    @OnClick(R.id.button_direction)
    public void openMap() {
        if (store.getGeolocation() == null) return;

        // store state
        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_click), getString(R.string.ACTION_directions_store), getString(R.string.SCREEN_StoreDetailActivity));

        // open store's address on map
        IntentUtils.openMap(getContext(), (float) store.getGeolocation().latitude, (float) store.getGeolocation().longitude);
    }

    // ========================== Help ==========================

    private BroadcastReceiver storeReceiver = new BroadcastReceiver() {
        // Looks the store up again by its id in the store service after any update broadcast.
        @Override
        public void onReceive(Context context, Intent intent) {

            // get store detail
            Store storeDetail = AppServices.getStoreService().findById(store.getId());

            // update store detail
            if (storeDetail != null) {
                // The new data is copied into the existing object rather than replacing it, so the
                // binding set in onViewCreated still points at it.
                store.setStore(storeDetail);
                // Notifies observers of the bound object so the views bound to it redraw with the
                // new values.
                store.notifyChange();
            }

            // finish if store not found
            else if (getActivity() != null) getActivity().finish();
        }
    };

}
