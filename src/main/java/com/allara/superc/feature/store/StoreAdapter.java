/*
 * Lists stores in order and binds each one to a row with store-specific styling and an optional
 * distance. Sorting runs when the adapter is built and again whenever setUserLocation changes the
 * location. The selected store id is read from AppPreferences both while sorting and while
 * binding. Each row uses data binding for store, selection and distance text, and separate view
 * fields for typefaces and divider colour.
 */
package com.allara.superc.feature.store;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;

import com.allara.superc.model.Store;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.metro.superc.R;

import app.main.client.base.AppPreferences;
import app.main.client.base.adapter.BaseViewHolder;
import app.main.client.databinding.StoreItemBinding;
import app.main.common.adapter.BaseListAdapter;

import java.text.Collator;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

public class StoreAdapter extends BaseListAdapter<Store, StoreAdapter.StoreViewHolder> {

    private final Context context;
    /**
     * Null until setUserLocation is called; while null, stores sort by name and rows show no
     * distance.
     */
    private LatLng userLocation;

    public StoreAdapter(Context context, Collection<? extends Store> stores) {
        super(stores);
        this.context = context;
        // Sorting here puts the selected store first and orders the rest by name, because no user
        // location is set yet.
        sortStores();
    }

    private int compareStores(Store left, Store right) {
        if (left.getId() == AppPreferences.get(context).getSelectedStoreId()) return -1;
        if (right.getId() == AppPreferences.get(context).getSelectedStoreId()) return 1;

        if (userLocation == null) {
            String nameLeft = left.getName().toLowerCase().trim();
            String nameRight = right.getName().toLowerCase().trim();
            return Collator.getInstance(Locale.CANADA_FRENCH).compare(nameLeft, nameRight);
        } else {
            if (left.getGeolocation() == null && right.getGeolocation() == null) return 0;
            if (left.getGeolocation() == null) return 1;
            if (right.getGeolocation() == null) return -1;
            double distance1 = SphericalUtil.computeDistanceBetween(userLocation, left.getGeolocation());
            double distance2 = SphericalUtil.computeDistanceBetween(userLocation, right.getGeolocation());
            return Double.compare(distance1, distance2);
        }
    }
    @Override
    public StoreViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent,
                                              int viewType) {
        View view = inflater.inflate(R.layout.item_store_list, parent, false);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The location is passed at bind time, so every row computes its distance from the same
        // current point.
        holder.bind(getItem(position), userLocation);
    }

    public void setUserLocation(LatLng userLocation) {
        this.userLocation = userLocation;
        sortStores();
        // The full refresh is needed because sorting can move any row.
        notifyDataSetChanged();
    }

    // Selected store first, then nearest first when a location is set, otherwise by name.
    public void sortStores() {
        // Sorts the adapter's item list in place. A store with no geolocation sorts after any
        // store that has one, and two such stores compare equal; for example, stores 3 km, none
        // and 1 km away end up as 1 km, 3 km, none.
        Collections.sort(getItems(), (left, right) -> {
            if (left.getId() == AppPreferences.get(context).getSelectedStoreId()) return -1;
            if (right.getId() == AppPreferences.get(context).getSelectedStoreId()) return 1;

            if (userLocation == null) {
                String nameLeft = left.getName().toLowerCase().trim();
                String nameRight = right.getName().toLowerCase().trim();
                // Names are lower-cased and trimmed, then compared with a Canadian French collator
                // so accented letters sort next to their base letters rather than by code point.
                return Collator.getInstance(Locale.CANADA_FRENCH).compare(nameLeft, nameRight);
            } else {
                if (left.getGeolocation() == null && right.getGeolocation() == null) return 0;
                if (left.getGeolocation() == null) return 1;
                if (right.getGeolocation() == null) return -1;
                double distance1 = SphericalUtil.computeDistanceBetween(userLocation, left.getGeolocation());
                double distance2 = SphericalUtil.computeDistanceBetween(userLocation, right.getGeolocation());
                return Double.compare(distance1, distance2);
            }
        });
    }

    public static class StoreViewHolder extends BaseViewHolder {

        private final StoreItemBinding binding;

        @BindView(R.id.store_name)
        public TextView storeName;

        @BindView(R.id.store_address)
        public TextView storeAddress;

        @BindView(R.id.divider)
        public View divider;

        public StoreViewHolder(View view) {
            super(view);
            // DataBindingUtil.bind attaches the generated binding to this row view; its variables
            // are set on every bind.
            this.binding = DataBindingUtil.bind(view);
        }

        public void bind(Store store, LatLng userLocation) {

            // The selection is read again for each bind, so rows restyle correctly once the data
            // set is refreshed after the selected store changes.
            boolean selected = AppPreferences.get(this.itemView.getContext()).getSelectedStoreId() == store.getId();

            binding.setStore(store);
            binding.setIsSelected(selected);
            itemView.setSelected(selected);
            itemView.setBackgroundResource(selected ? R.drawable.background_primary :
                    R.drawable.background_white);
            // Typefaces are loaded from asset paths stored as string resources; selected rows use
            // the medium and regular fonts, the others the circular ones.
            storeName.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    getContext().getString(selected ? R.string.font_medium: R.string.font_circular_medium)));
            storeAddress.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    getContext().getString(selected ? R.string.font_regular: R.string.font_circular_book)));
            divider.setBackgroundColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.white : R.color.grey2));

            // The spherical distance in metres is divided by 1000 before formatting, so 2500 m
            // becomes 2.5 in the distance string. If either point is missing the distance is null.
            String distance = userLocation == null || store.getGeolocation() == null
                    ? null
                    : itemView.getContext().getString(R.string.distance_format,
                    SphericalUtil.computeDistanceBetween(userLocation, store.getGeolocation()) / 1000);
            binding.setDistance(distance);

            // Applies the pending binding values immediately, so a recycled row never shows the
            // previous store's data.
            binding.executePendingBindings();
        }
    }
}
