/*
 * Runs the store locator: it loads the store list from AppConfig and hands it to a map child and a
 * list child through a shared bundle. Each change to the search text filters the stores and sends
 * the result to both children, and location fixes are forwarded to both. An update broadcast
 * reloads the list and filters it again. A search action whose text matches an environment code
 * switches the app's environment and restarts it.
 */
package com.allara.superc.feature.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.allara.maputils.location.LocationFetcher;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.base.fragment.BaseMapFragment;
import com.allara.superc.feature.SplashActivity;
import com.allara.superc.model.Store;
import com.allara.superc.model.enums.Environment;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.utils.GpsChecker;
import com.allara.superc.utils.KeyboardUtils;
import com.allara.viewutils.util.SlugUtils;
import com.allara.viewutils.util.StringUtils;
import com.metro.superc.R;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends BaseMapFragment implements LocationFetcher.LocationCallback {

    // ========================== Attributes ==========================

    private List<Store> stores;
    /**
     * Both children are created in onViewCreated, and every later call here expects them to be
     * set.
     */
    private StoreMapFragment mapFragment;
    private StoreListFragment listFragment;

    /**
     * Stays null until the first text change, so readers go through emptyIfNull.
     */
    private String query;

    @BindView(R.id.search_edit) EditText searchEdit;
    @BindView(R.id.clear) View clearButton;

    // ========================== Init ==========================

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_locator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // get stores
        stores = AppConfig.getStores();

        // create bundle
        Bundle bundle = new Bundle();
        // The children get their own ArrayList copy, so refilling this fragment's list does not
        // reach them directly; they are updated through showStores.
        bundle.putParcelableArrayList("stores", new ArrayList<>(stores));

        // create store fragments
        mapFragment = addChildFragment(StoreMapFragment.class, bundle, "StoreMapFragment", R.id.root_map);
        // The same bundle serves both children, so they start with the same stores.
        listFragment = addChildFragment(StoreListFragment.class, bundle, "StoreListFragment", R.id.root_list);

        // register store receiver
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(storeReceiver, new IntentFilter("broadcastStoreUpdated"));
    }

    /**
     * Location is requested on each resume, and only when GpsChecker reports GPS enabled;
     * callbacks then arrive in onLocation.
     */
    @Override
    public void onResume() {
        super.onResume();

        // check gps and request location
        if (getActivity() != null && GpsChecker.checkGpsEnabled(getActivity())) setLocationCallback(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unregister store receiver
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(storeReceiver);
    }

    // ========================== Actions ==========================

    @OnTextChanged(R.id.search_edit)
    public void onSearchChanged(CharSequence s) {
        // Runs for every edit, including the clearing done by clear(), so the results always
        // follow the field's current text.
        query = s.toString();
        // The clear button shows only when the query holds a non-blank character; a query of only
        // spaces keeps it hidden.
        clearButton.setVisibility(StringUtils.isNotBlank(query) ? View.VISIBLE : View.GONE);
        refreshResults();
    }

    @OnEditorAction(R.id.search_edit)
    public boolean onSearchClick(int actionId) {
        // Only the keyboard's search action is handled, and that action does not filter the list,
        // which already follows each keystroke.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            // Hide keyboard
            KeyboardUtils.hide(searchEdit);

            // check if is environment
            Environment environment = Environment.findByCode(searchEdit.getText().toString().toLowerCase().trim());

            // check if is a environment
            if (environment != null) {

                // set environment on preferences
                AppPreferences.getInstance(getContext()).setEnvironment(environment);
                // Both update times are cleared so that the config and stores are fetched again
                // for the new environment after the restart.
                AppPreferences.getInstance(getContext()).clearConfigUpdateTime();
                AppPreferences.getInstance(getContext()).clearStoreUpdateTime();

                // restart activity with new environment
                SplashActivity.restartWithEnvironment(getContext(), environment);
            }

            // The search action is consumed whether or not the text named an environment.
            return true;
        }

        // Any other editor action is left to the default handling.
        return false;
    }

    @OnClick(R.id.clear)
    public void clear() {
        // Setting null text triggers onSearchChanged with empty text, which hides the clear button
        // and filters again.
        searchEdit.setText(null);
    }

    /**
     * Filters the full list with the current query and pushes the same result to the map and the
     * list.
     */
    private void refreshResults() {

        // get stores filtered by query
        List<Store> filteredStores = filterStores(stores, StringUtils.emptyIfNull(query));

        // notify store fragments
        mapFragment.showStores(filteredStores);
        listFragment.showStores(filteredStores);
    }

    // ========================== Continue ==========================

    private List<Store> filterStores(List<Store> stores, String query) {

        // create filtered stores
        List<Store> filteredStores = new ArrayList<>();

        // get slug query
        query = SlugUtils.toSlug(query.toLowerCase()).trim();

        // filter stores
        for (Store store : stores) {
            // The match test lives in Store.isInSearch, which receives the slugged, lower-cased
            // and trimmed query.
            if (store.isInSearch(query)) filteredStores.add(store);
        }

        // return filtered stores
        return filteredStores;
    }

    @Override
    public void onLocation(Location location) {
        // A null fix is ignored, so the children keep their last position.
        if (location == null) return;

        // notify store fragments
        mapFragment.moveToLocation(location);
        listFragment.updateLocation(location);
    }

    // ========================== Help ==========================

    private BroadcastReceiver storeReceiver = new BroadcastReceiver() {
        // Refills the existing list in place, so later filtering works on the new data.
        @Override
        public void onReceive(Context context, Intent intent) {

            // get stores
            stores.clear();
            stores.addAll(AppConfig.getStores());

            // notify changes
            mapFragment.showStores(stores);
            // The full list is shown first, then refreshResults applies the current query, so both
            // children end up with the filtered stores.
            listFragment.showStores(stores);

            // refresh results
            refreshResults();
        }
    };

}
