/*
 * Shows stores in a vertical list with dividers, starting from the stores passed in its arguments.
 * Clicking an item logs an analytics event and opens that store's detail. The parent fragment then
 * drives the list through showStores, which replaces and sorts the items, and through
 * updateLocation, which gives the adapter a position.
 */
package com.allara.superc.feature.store;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.allara.superc.base.fragment.BaseFragment;
import com.allara.superc.model.Store;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.viewutils.listener.BaseRecyclerAdapter;
import com.allara.viewutils.ui.DividerItemDecoration;
import com.google.android.gms.maps.model.LatLng;
import com.metro.superc.R;

import java.util.List;

public class StoreListFragment extends BaseFragment implements BaseRecyclerAdapter.ItemClickListener<Store> {

    // ========================== Attributes ==========================

    private StoreListAdapter adapter;

    /**
     * Set by the binding class before onViewCreated runs and cleared when it unbinds.
     */
    @BindView(R.id.list) RecyclerView list;

    // ========================== Init ==========================

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // create manager
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // add divider
        list.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider)));

        // retrieve stores from arguments
        List<Store> stores = getArguments().getParcelableArrayList("stores");

        // set adapter
        adapter = new StoreListAdapter(getContext(), stores);
        // This fragment receives item clicks through onItemClick.
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
    }

    // ========================== Actions ==========================

    @Override
    public void onItemClick(View view, Store store, int position) {

        // store state
        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_locator), getString(R.string.ACTION_select_store_list), getString(R.string.SCREEN_StoreActivity));

        // open store detail
        StoreDetailActivity.launch(getContext(), store);
    }

    // ========================== Continue ==========================

    public void updateLocation(Location location) {
        // The Location is turned into a map LatLng for the adapter; the list is not sorted again
        // here, only in showStores.
        adapter.setLocation(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    /**
     * Replaces the items, sorts them, then redraws the whole list; sorting must come before the
     * notify so that the new order is drawn.
     */
    public void showStores(List<Store> stores) {
        adapter.replaceAll(stores);
        adapter.sortStores();
        adapter.notifyDataSetChanged();
    }
}
