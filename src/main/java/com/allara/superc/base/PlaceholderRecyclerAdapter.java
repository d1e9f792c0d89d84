/*
 * Shows a fixed number of placeholder rows until the first addAll call, then shows the real items.
 * While placeholderVisible is true, the item count, view type and getItem all report placeholder
 * values. In that state createHolder inflates placeholder rows and bindHolder leaves them alone,
 * while other rows go to the subclass's createItemHolder and bindItemHolder. showPlaceholder only
 * sets the flag back.
 */
package com.allara.superc.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allara.viewutils.listener.BaseRecyclerAdapter;
import com.metro.superc.R;

import java.util.Collection;

public abstract class PlaceholderRecyclerAdapter<Item, Holder extends BaseViewHolder> extends BaseRecyclerAdapter<Item, RecyclerView.ViewHolder> {
	/**
	 * Every row gets this view type while placeholders are on, and real rows get 0, so
	 * createItemHolder always receives viewType 0.
	 */
	private static final int TYPE_PLACEHOLDER = 1;

	// placeholder rows are shown until the first data set is added
	private boolean placeholderVisible = true;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((BaseViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public PlaceholderRecyclerAdapter(Context context) {
		super(context);
	}

	public void showPlaceholder() {
		placeholderVisible = true;
	}

	public boolean isPlaceholderVisible() {
		return placeholderVisible;
	}

	@Override
	public boolean addAll(Collection<? extends Item> items) {
		boolean added = super.addAll(items);
		// The flag is cleared even when nothing was added, so an empty addAll replaces the
		// placeholders with an empty list.
		placeholderVisible = false;
		return added;
	}

	@Override
	public int getItemViewType(int position) {
		return placeholderVisible ? TYPE_PLACEHOLDER : 0;
	}

	@Override
	public int getItemCount() {
		return placeholderVisible ? getPlaceholderCount() : super.getItemCount();
	}

	@Override
	public Item getItem(int position) {
		// Placeholder positions map to no data, so they return null instead of reading the base
		// list.
		return placeholderVisible ? null : super.getItem(position);
	}

	/**
	 * With the default 3, getItemCount reports 3 rows while placeholders show, whatever the size
	 * of the data.
	 */
	protected int getPlaceholderCount() {
		return 3;
	}

	protected int getPlaceholderLayoutRes() {
		return R.layout.item_home_placeholder;
	}

	public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_PLACEHOLDER) {
			return new PlaceholderViewHolder(LayoutInflater.from(getContext())
					.inflate(getPlaceholderLayoutRes(), parent, false));
		} else
			return createItemHolder(parent, viewType);
	}

	public void bindHolder(BaseViewHolder holder, int position) {
		// Placeholder rows are static layouts with no data. Other holders get the base adapter's
		// binding first, then the subclass's.
		if (!(holder instanceof PlaceholderViewHolder)) {
			super.onBindViewHolder(holder, position);
			//noinspection unchecked
			bindItemHolder((Holder) holder, position);
		}
	}

	protected abstract Holder createItemHolder(ViewGroup parent, int viewType);

	protected abstract void bindItemHolder(Holder holder, int position);

	private static class PlaceholderViewHolder extends BaseViewHolder {

		PlaceholderViewHolder(View itemView) {
			super(itemView);
		}
	}
}
