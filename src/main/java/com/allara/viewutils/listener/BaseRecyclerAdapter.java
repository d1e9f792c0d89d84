package com.allara.viewutils.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This is the base class that you should use if you need a {@link android.support.v7.widget.RecyclerView.Adapter} for this library. It does basic things and also allows individual element clicking, bind to
 * onBindViewHolder.
 *
 * @param <Item>   This is the type of item that comes to this Adapter, like an ArrayList of Strings is {@code BaseRecyclerAdapter<String>}.
 * @param <Holder> This is the type of ViewHolder used with this Adapter.
 */
public abstract class BaseRecyclerAdapter<Item, Holder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<Holder>
{
    private Context context;
	private List<Item> items = new ArrayList<>();
	private ItemClickListener<Item> itemClickListener;
	private ItemLongClickListener<Item> itemLongClickListener;
	private SparseArray<ChildClickListener<Item>> childClickListeners = new SparseArray<>();

    public BaseRecyclerAdapter(final Context context)
    {
        this.context = context;
    }

	public BaseRecyclerAdapter(final Context context, final Collection<? extends Item> items)
	{
        this(context);
		// A null collection throws NullPointerException from addAll.
		addAll(items);
	}

    /**
     * Returns the Context given in the constructor.
     */
    public Context getContext()
    {
        return context;
    }

	public void setOnItemClickListener(final ItemClickListener<Item> itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onBindViewHolder(final Holder holder, final int position)
	{
		// Listeners are attached at bind time, so a listener set later only reaches holders bound
		// afterwards.
		if (itemClickListener != null)
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The position is read at click time because the bound one can be stale.
					// getAdapterPosition gives -1 (NO_POSITION) during a pending update, and the
					// item passed is then null.
					int position = holder.getAdapterPosition();

					itemClickListener.onItemClick(v, position >= 0 && position < getItemCount() ? getItem(position) : null, position);
				}
			});

		if (itemLongClickListener != null)
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					int position = holder.getAdapterPosition();

					return itemLongClickListener.onItemLongClick(v, position >= 0 && position < getItemCount() ? getItem(position) : null, position);
				}
			});

		// Child listeners are keyed by view id. Items without a view of that id are skipped.
		for (int i = 0; i < childClickListeners.size(); i++)
		{
			if (holder.itemView.findViewById(childClickListeners.keyAt(i)) != null)
			{
				final int index = i;

				holder.itemView.findViewById(childClickListeners.keyAt(i)).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						int position = holder.getAdapterPosition();

						childClickListeners.valueAt(index).onChildClick(v, position >= 0 && position < getItemCount() ? getItem(position) : null, position);
					}
				});
			}
		}
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public boolean isEmpty()
	{
		return items.isEmpty();
	}

	public Item getItem(int i)
	{
		return items.get(i);
	}

	/**
	 * Returns the backing list itself, so changes to it change the adapter's contents.
	 */
	public List<Item> getItems()
	{
		return items;
	}

	public boolean addAll(Collection<? extends Item> items)
	{
		// None of the list mutators here call notify methods, so the caller must notify the
		// adapter of changes.
		return this.items.addAll(items);
	}

	public boolean remove(Item item)
	{
		return items.remove(item);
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

	public interface ItemClickListener<T>
	{
		void onItemClick(View v, T item, int position);
	}

	public interface ItemLongClickListener<T>
	{
		boolean onItemLongClick(View v, T item, int position);
	}

	public interface ChildClickListener<T>
	{
		void onChildClick(View v, T item, int position);
	}
}
