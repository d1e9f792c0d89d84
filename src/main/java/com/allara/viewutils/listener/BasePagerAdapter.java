/*
 * Builds pager pages through the subclass's createView and reuses their views by view type.
 * instantiateItem takes a detached view from that type's stack when one exists, records it in
 * activeViews under its position, and adds it to the container. destroyItem moves the view back
 * onto its type's stack and removes it from the container. Changing the item list does not itself
 * call notifyDataSetChanged.
 */
package com.allara.viewutils.listener;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

public abstract class BasePagerAdapter<Item> extends PagerAdapter
{
	private Context context;
	/**
	 * Detached views waiting for reuse, one stack per view type.
	 */
	private ArrayMap<Integer, Stack<View>> recycledViews = new ArrayMap<>();
	/**
	 * Position to (view type, view), so destroyItem knows which stack the view returns to.
	 */
	private SparseArray<Pair<Integer, View>> activeViews = new SparseArray<>();
	private List<Item> items = new ArrayList<>();
	private ItemClickListener<Item> itemClickListener;
	private ItemLongClickListener<Item> itemLongClickListener;

	public BasePagerAdapter(final Context context)
	{
		this.context = context;
	}

	public Context getContext()
	{
		return context;
	}

	public void setOnItemClickListener(final ItemClickListener<Item> itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	public Item getItem(int i)
	{
		return items.get(i);
	}

	public void addAll(Collection<? extends Item> items)
	{
		this.items.addAll(items);
	}

	public void clear()
	{
		items.clear();
	}

	public void replaceAll(Collection<? extends Item> items)
	{
		clear();
		addAll(items);
	}

	public abstract View createView(int position, View recycledView, final ViewGroup container, int type);

	/**
	 * With this default every page is type 0, so all pages share one recycle stack.
	 */
	public int getViewType(final int pos)
	{
		return 0;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int pos)
	{
		final int viewType = getViewType(pos);
		// Passes null when the type has no stack or an empty one, so createView must inflate. For
		// example, with one view stacked for type 0, the next page of type 0 receives that view.
		View view = createView(pos, recycledViews.get(viewType) != null && !recycledViews.get(viewType).empty() ? recycledViews.get(viewType).pop() : null, container, viewType);

		if (itemClickListener != null)
			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The item is looked up at click time; if the list has since shrunk below pos,
					// the item is null.
					itemClickListener.onItemClick(v, pos >= 0 && pos < getCount() ? getItem(pos) : null, pos);
				}
			});

		if (itemLongClickListener != null)
			view.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					return itemLongClickListener.onItemLongClick(v, pos >= 0 && pos < getCount() ? getItem(pos) : null, pos);
				}
			});

		activeViews.append(pos, new Pair<>(viewType, view));
		container.addView(view);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		Pair<Integer, View> pair = activeViews.get(position);

		// Null when this position was never instantiated or was already destroyed; nothing is
		// recycled then.
		if (pair != null)
		{
			if (recycledViews.get(pair.first) == null)
				recycledViews.put(pair.first, new Stack<View>());

			recycledViews.get(pair.first).add(pair.second);
			activeViews.remove(position);

			container.removeView(pair.second);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		// The view itself is the page key returned by instantiateItem, so identity comparison is
		// enough.
		return view == obj;
	}

	public interface ItemClickListener<T>
	{
		void onItemClick(View v, T item, int position);
	}

	public interface ItemLongClickListener<T>
	{
		boolean onItemLongClick(View v, T item, int position);
	}
}
