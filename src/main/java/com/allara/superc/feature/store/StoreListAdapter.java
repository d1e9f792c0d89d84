/*
 * Shows stores in a RecyclerView and keeps the list sorted. The store saved in AppPreferences
 * always comes first. The rest follow French-Canadian name order while no user location is known,
 * or distance order once setLocation supplies one. Each row binds a Store through data binding,
 * highlights the saved store and shows either a "your store" label or the distance in kilometres.
 * The constructor sorts once with no location, and setLocation re-sorts and refreshes every row.
 */
package com.allara.superc.feature.store;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allara.superc.databinding.StoreListItemBinding;
import com.allara.superc.model.Store;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.base.BaseViewHolder;
import com.allara.viewutils.listener.BaseRecyclerAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.metro.superc.R;

import java.text.Collator;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class StoreListAdapter extends BaseRecyclerAdapter {
    /**
     * Row holder; the binding is created once per inflated view and reused on each bind.
     */
    static class StoreViewHolder extends BaseViewHolder {
        private StoreListItemBinding binding;

        public StoreViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Context context, Store store, LatLng location) {
            binding.setStore(store);

            // The row counts as selected when its id equals the store id saved in AppPreferences;
            // both setSelected and the background follow that flag.
            boolean selected = AppPreferences.getInstance(context).getStoreId() == store.getId();
            itemView.setSelected(selected);
            itemView.setBackgroundResource(selected
                ? R.drawable.background_primary : R.drawable.background_white);

            // computeDistanceBetween returns metres, so dividing by 1000 hands kilometres to
            // distance_format: 2500 m becomes 2.5. Without a user location or a store geolocation
            // the distance stays null.
            String distance = (location != null && store.getGeolocation() != null)
                ? context.getString(R.string.distance_format,
                        SphericalUtil.computeDistanceBetween(location, store.getGeolocation()) / 1000.0)
                : null;

            binding.setSubtitle(selected ? context.getString(R.string.your_store) : distance);
            // Applies the new store and subtitle now rather than on the next frame, so a recycled
            // row never shows the previous store's data.
            binding.executePendingBindings();
        }
    }

    private LatLng location;

    public StoreListAdapter(Context context, Collection<Store> stores) {
        super(context, stores);
        sortStores();
    }

    /**
     * Re-sorts from the new position and redraws every row, since both the order and the distance
     * subtitles change.
     */
    public void setLocation(LatLng location) {
        this.location = location;
        sortStores();
        notifyDataSetChanged();
    }

    /**
     * Sorts the adapter's own item list in place; a saved store on the left side compares as
     * smaller, so it stays at the top.
     */
    public void sortStores() {
        Collections.sort(getItems(), new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareStores((Store) lhs, (Store) rhs);
            }

            private int compareStores(Store lhs, Store rhs) {
                // This initial -1 is kept when lhs has a geolocation and rhs has none, placing a
                // located store before one without a position.
                int result = -1;

                if (lhs.getId() == AppPreferences.getInstance(getContext()).getStoreId()) {
                    result = -1;
                } else if (rhs.getId() == AppPreferences.getInstance(getContext()).getStoreId()) {
                    result = 1;
                } else if (location == null) {
                    // Names are lowercased and trimmed, then compared by a Canada French Collator,
                    // so accented letters sort by that locale's rules instead of by raw char
                    // codes.
                    String n1 = lhs.getName().toLowerCase().trim();
                    String n2 = rhs.getName().toLowerCase().trim();

                    Locale quebec = Locale.CANADA_FRENCH;
                    Collator c = Collator.getInstance(quebec);

                    result = c.compare(n1, n2);
                } else {
                    // Two stores without a geolocation compare equal, and a store without one
                    // sorts after a located store.
                    if (lhs.getGeolocation() == null && rhs.getGeolocation() == null) {
                        result = 0;
                    } else if (lhs.getGeolocation() == null) {
                        result = 1;
                    } else if (rhs.getGeolocation() != null) {
                        double d1 = SphericalUtil.computeDistanceBetween(location, lhs.getGeolocation());
                        double d2 = SphericalUtil.computeDistanceBetween(location, rhs.getGeolocation());

                        // Nearer store first: 800 m against 1200 m gives a negative result.
                        result = Double.compare(d1, d2);
                    }
                }

                return result;
            }
        });
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_store_list, parent, false);
        return new StoreViewHolder(itemView);
    }

    /**
     * Reached through onBindViewHolder below; the base adapter's own binding runs before the
     * holder fills its views.
     */
    public void bindStoreViewHolder(StoreViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(getContext(), (Store) getItem(position), location);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStoreViewHolder((StoreViewHolder) holder, position);
    }
}
