/*
 * Backs the suggestion list under the search field. It keeps the full proposal list in items, and
 * on each filter call copies the proposals whose search term contains the query into the base
 * adapter, which adds one extra last row standing for the typed query. getSearchItem turns that
 * last position into a SearchItem built on the current query, and each row binds its item through
 * SearchItemBinding.
 */
package com.allara.superc.feature.grocery_list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allara.superc.databinding.SearchItemBinding;
import com.allara.superc.model.SearchItem;
import com.allara.viewutils.listener.BaseRecyclerAdapter;
import com.allara.viewutils.listener.BaseViewHolder;
import com.metro.superc.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseRecyclerAdapter {

    /**
     * Full unfiltered list; the base adapter holds only the filtered subset, and setItems replaces
     * this reference.
     */
    private List<SearchItem> items = new ArrayList<>();

    /**
     * Query from the last filter call, read by the query row each time it is asked.
     */
    private String query;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSearchViewHolder((SearchViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSearchViewHolder(parent, viewType);
    }

    public SearchAdapter(Context context) {
        super(context);
    }

    public void setItems(List<SearchItem> items) {
        this.items = items;
    }

    // One extra row holds the typed query itself
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 2 marks the query row; createSearchViewHolder ignores the type, so both kinds
        // use the same layout.
        if (position == getItems().size()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return getSearchItem(position);
    }

    public SearchItem getSearchItem(int position) {
        if (position == getItems().size()) {
            // The row reads query at call time, so it follows the latest filter; tapping it hands
            // the fragment a non-proposal item named after the query.
            return new SearchItem() {
                @Override
                public String getSearchTerm() {
                    return query;
                }

                @Override
                public String getDisplayValue() {
                    return getSearchTerm();
                }
            };
        } else {
            return (SearchItem) super.getItem(position);
        }
    }

    public SearchViewHolder createSearchViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_search, parent, false));
    }

    public void bindSearchViewHolder(SearchViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(getSearchItem(position));
    }

    public void filter(String query) {
        this.query = query;
        ArrayList<SearchItem> filteredList = new ArrayList<>();
        for (SearchItem item : items) {
            // Matching is case-sensitive and an empty query keeps every proposal; with "apple",
            // "pineapple" and "Apple", the query "apple" keeps the first two.
            if (item.getSearchTerm().contains(query)) {
                filteredList.add(item);
            }
        }
        replaceAll(filteredList);
        notifyDataSetChanged();
    }

    static class SearchViewHolder extends BaseViewHolder {

        SearchItemBinding binding;

        public SearchViewHolder(View itemView) {
            super(itemView);
            binding = SearchItemBinding.bind(itemView);
        }

        public void bind(SearchItem item) {
            binding.setSearchItem(item);
            binding.executePendingBindings();
        }
    }
}
