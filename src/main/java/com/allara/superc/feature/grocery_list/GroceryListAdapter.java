/*
 * Shows grocery items in a RecyclerView grouped under section headers. Items sit in a TreeMap from
 * section to SortedList, ordered by section order and then by item timestamp. Each adapter
 * position is mapped back to a header or an item by walking that map, with position 0 always the
 * first header, and an empty map shows as one placeholder row. Row actions from the holders leave
 * through GroceryItemListener, and one swipe state manager keyed by item class and id locks
 * collected or edited rows.
 */
package com.allara.superc.feature.grocery_list;

import android.content.Context;
import android.databinding.Observable;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.allara.superc.databinding.GroceryItemBinding;
import com.allara.superc.model.GroceryItem;
import com.allara.superc.model.GrocerySection;
import com.allara.superc.base.BaseViewHolder;
import com.allara.superc.utils.DialogUtils;
import com.allara.viewutils.listener.BaseRecyclerAdapter;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.SwipeStateManager;
import com.metro.superc.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class GroceryListAdapter extends BaseRecyclerAdapter {

	/**
	 * Keys are compared only through the section comparator, so two sections with the same order
	 * count as one key and share one item list.
	 */
	private SortedMap<GrocerySection, SortedList<GroceryItem>> sections = new TreeMap<>(createSectionComparator());
	/**
	 * Shared by every row holder; each row's state is addressed by the string from getItemKey.
	 */
	private final SwipeStateManager swipeItemManager = new SwipeStateManager();
	private GroceryItemListener listener;
	/**
	 * Orders each section's items by ascending timestamp. Its insert, remove, move and change
	 * callbacks do nothing, so additions through addItem reach the RecyclerView only when the
	 * caller notifies, as replaceAll does.
	 */
	private SortedList.Callback<GroceryItem> itemCallback = new SortedList.Callback<GroceryItem>() {

		@Override
		public int compare(GroceryItem o1, GroceryItem o2) {
			return compareTimestamps(o1, o2);
		}

		@Override
		public void onInserted(int position, int count) {

		}

		@Override
		public void onRemoved(int position, int count) {

		}

		@Override
		public void onMoved(int fromPosition, int toPosition) {

		}

		@Override
		public void onChanged(int position, int count) {

		}

		@Override
		public boolean areContentsTheSame(GroceryItem oldItem, GroceryItem newItem) {
			// Items with equal timestamps count as having the same content.
			return haveSameTimestamp(oldItem, newItem);
		}

		@Override
		public boolean areItemsTheSame(GroceryItem item1, GroceryItem item2) {
			// Identity is the item id, so two objects with one id are treated as the same item.
			return haveSameId(item1, item2);
		}

		public int compareTimestamps(GroceryItem item1, GroceryItem item2) {
			// For example, timestamps 1000 and 400 put item1 after item2.
			return Long.compare(item1.getTimeStamps(), item2.getTimeStamps());
		}

		public boolean haveSameTimestamp(GroceryItem item1, GroceryItem item2) {
			return compareTimestamps(item1, item2) == 0;
		}

		public boolean haveSameId(GroceryItem item1, GroceryItem item2) {
			return item1.getId().equals(item2.getId());
		}
	};

	/**
	 * Added to each bound item; it forwards only note property changes, and only when a listener
	 * is set.
	 */
	private Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(Observable sender, int propertyId) {
			if (sender instanceof GroceryItem && propertyId == R.integer.property_id_note) {
                if (listener != null) {
                    listener.onNoteChanged((GroceryItem) sender);
                }
			}
		}
	};

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public boolean remove(Object object) {
		return removeItem((GroceryItem) object);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItemViewHolder((BaseViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createViewHolderForType(parent, viewType);
	}

	@Override
	public int getItemViewType(int position) {
		// View types: 5 for the placeholder row when there are no items, 0 for a section header, 1
		// for an item; createViewHolderForType switches on the same numbers.
		if (isEmpty()) {
			return 5;
		} else if (getItemAt(position) == null) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public long getItemId(int position) {

		long id;

		// Stable ids: the placeholder row gets 5, a header the hash of its section's name, and an
		// item the hash of its type's text followed by its id.
		int type = getItemViewType(position);
		if (type == 5) {
			id = type;
		} else {
			GroceryItem item = getItemAt(position);
			if(item == null) {
				GrocerySection section = getSectionAt(position);
				id = hashKey(section.getName(getContext()));
			} else {
				String key = item.getType().toString() + item.getId();

				id = hashKey(key);
			}
		}

		return id;
	}

	public GroceryListAdapter(Context context) {
		super(context);
		// Stable ids let RecyclerView match rows through getItemId across notifyDataSetChanged.
		setHasStableIds(true);
		swipeItemManager.setCloseOthers(true);
	}

	public void setListener(GroceryItemListener listener) {
		this.listener = listener;
	}

	protected Comparator<GrocerySection> createSectionComparator() {
		return new Comparator<GrocerySection>() {

			@Override
			public int compare(GrocerySection o1, GrocerySection o2) {
				return compareOrder(o1, o2);
			}

			public int compareOrder(GrocerySection s1, GrocerySection s2) {
				// Ascending by order: orders 2 and 5 give -3, so the section with order 2 comes
				// first.
				return s1.getOrder() - s2.getOrder();
			}
		};
	}

	public GrocerySection getSectionAt(int position) {
		// Copies the keys into a list so they can be indexed by the section index that locateItem
		// returns.
		ArrayList<GrocerySection> sectionList = new ArrayList<>(sections.keySet());
		return sectionList.get(locateItem(position).first);
	}

	private void insertItem(GrocerySection type, GroceryItem item) {
		// A section's list is created on its first item, so a section with no items never shows a
		// header.
		if (!sections.containsKey(type)) {
			SortedList<GroceryItem> list = new SortedList<>(GroceryItem.class, itemCallback);
			sections.put(type, list);
		}

		sections.get(type).add(item);
	}

	// Maps an adapter position to (section index, position within section; 0 is the section header)
	private Pair<Integer, Integer> locateItem(int p) {
		List<SortedList<GroceryItem>> values = new ArrayList<>(sections.values());
		int sectionIndex = 0;
		int position = p;
		// Example with section sizes 2 and 3: p = 4 exceeds 2, so 3 (the header plus two items) is
		// subtracted, giving section 1 at position 1, its first item; p = 3 gives (1, 0), that
		// section's header.
		while (position > values.get(sectionIndex).size() && sectionIndex <= values.size()) {
			position -= 1 + values.get(sectionIndex).size();
			sectionIndex++;
		}

		return new Pair<>(sectionIndex, position);
	}

	@Override
	public int getItemCount() {
		// Even with no items the adapter reports one row, the placeholder.
		if (isEmpty()) {
			return 1;
		}
		int itemCount = 0;
		for (GrocerySection section : sections.keySet()) {
			// Each section adds its header row plus its items.
			itemCount += 1 + sections.get(section).size();
		}

		return itemCount;
	}

	public GroceryItem getItemAt(int position) {
		GroceryItem item = null;
		// Position 0 is always the first section's header, so zero and negative positions return
		// null without locating.
		if (position <= 0) {
			return item;
		}
		Pair<Integer, Integer> location = locateItem(position);
		// Position 0 within a section is its header, so the item index is one less; (1, 1) gives
		// section 1's first item.
		if (location.second != 0) {
			List<SortedList<GroceryItem>> values = new ArrayList<>(sections.values());
			SortedList<GroceryItem> itemList = values.get(location.first);
			item = itemList.get(location.second - 1);
		}

		return item;
	}

	public void addItem(GroceryItem item) {
		insertItem(item.getType(), item);
	}

	@Override
	public boolean addAll(Collection c) {
		// Unchecked cast: every element must be a GroceryItem; the method returns true in every
		// case.
		for (GroceryItem item : (Collection<GroceryItem>) c) {
			addItem(item);
		}
		return true;
	}

	@Override
	public void clear() {
		// Drops all sections without notifying the RecyclerView; replaceAll notifies afterwards.
		sections = new TreeMap<>(createSectionComparator());
	}

	@Override
	public void replaceAll(Collection c) {
		clear();
		addAll(c);
		notifyDataSetChanged();
	}

	@Override
	public boolean isEmpty() {
		// Builds the full item list to decide, so each call walks every section.
		return getItems().isEmpty();
	}

	@Override
	public List<GroceryItem> getItems() {
		List<GroceryItem> items = new ArrayList();
		for (GrocerySection section : sections.keySet()) {
			SortedList<GroceryItem> itemList = sections.get(section);

			for (int i = 0; i < itemList.size(); i++) {
				items.add(itemList.get(i));
			}
		}

		return items;
	}

	public boolean removeItem(GroceryItem itemToRemove) {

		boolean removed = false;

		int location = -1;

		// Scans adapter positions for the first item equal to itemToRemove; header positions give
		// null and are skipped.
		for (int i = 0; i < getItemCount(); i++) {
			GroceryItem item = getItemAt(i);

			if (item != null && item.equals(itemToRemove)) {
				location = i;
				break;
			}
		}

		// Position 0 is always a header, so a found item is above 0; -1 means not found and
		// nothing changes.
		if (location > 0) {

			Pair<Integer, Integer> pair = locateItem(location);

			GrocerySection section = getSectionAt(location);

			SortedList<GroceryItem> itemList = sections.get(section);

			// Removing a section's last item drops the whole section and its header row, so the
			// list is fully refreshed; when no sections remain, the placeholder row appears.
			if (itemList.size() == 1) {

				sections.remove(section);

				notifyDataSetChanged();

			} else {

				// Otherwise only that row is removed; the list index is the in-section position
				// minus one for the header.
				itemList.removeItemAt(pair.second - 1);

				notifyItemRemoved(location);
			}
			removed = true;
		}


		return removed;
	}

	public BaseViewHolder createViewHolderForType(ViewGroup parent, int viewType) {

		BaseViewHolder holder = null;

		// These numbers match getItemViewType; any other type leaves the holder null.
		switch (viewType) {
			case 5:
				holder = new EmptyViewHolder(LayoutInflater.from(
						getContext()).inflate(R.layout.item_grocery_empty, parent, false));
				break;
			case 0:
				holder = new TitleViewHolder(LayoutInflater.from(
						getContext()).inflate(R.layout.item_title, parent, false));
				break;
			case 1:
				holder = new GroceryItemViewHolder(LayoutInflater.from(getContext())
						.inflate(R.layout.item_grocery, parent, false));
				break;
		}
		return holder;
	}

	public void bindItemViewHolder(BaseViewHolder holder, int position) {

		if (holder instanceof TitleViewHolder) {
			((TitleViewHolder) holder).setTitle(getSectionAt(position)
					.getName(getContext()));
		} else if (holder instanceof GroceryItemViewHolder) {

			GroceryItem item = getItemAt(position);
			// The note callback is added on each bind, so note edits reach the listener while the
			// row is bound.
			item.addOnPropertyChangedCallback(propertyCallback);

			String key = getItemKey(item);

			swipeItemManager.bind(((GroceryItemViewHolder) holder)
					.getSwipeLayout(), key);

			// Collected items are locked, so they cannot be swiped open for delete.
			if (item.isCollected()) {
				swipeItemManager.lock(key);
			} else {
				swipeItemManager.unlock(key);
			}

			((GroceryItemViewHolder) holder).bind(getItemAt(position));
		}

	}

	private String getItemKey(GroceryItem item) {
		// The key is the item's simple class name, a dash and its id; the swipe manager and
		// setSwipeLocked both use it.
		return item.getClass().getSimpleName() + "-" + item.getId();
	}

	private int hashKey(String key) {
		// Polynomial hash with base 31 and seed 7; int overflow wraps around. Example: "AB" gives
		// (7*31+65)*31+66 = 8808.
		int h = 7;
		final int l = key.length();
		for (int i = 0; i < l; i++) {
			h = h * 31 + key.charAt(i);
		}
		return h;
	}

	/**
	 * Placeholder row shown when there are no items; it binds no data.
	 */
	private static class EmptyViewHolder extends BaseViewHolder {

		EmptyViewHolder(View itemView) {
			super(itemView);
		}

	}

	class TitleViewHolder extends BaseViewHolder {

		@BindView(R.id.title)
		protected TextView title;

		public TitleViewHolder(View itemView) {
			super(itemView);

		}

		public void setTitle(String name) {
			title.setText(name);
		}

	}

	class GroceryItemViewHolder extends BaseViewHolder {

		/**
		 * Data binding for the row; every handler reads the current item back from it.
		 */
		private GroceryItemBinding binding;

		public GroceryItemViewHolder(View itemView) {
			super(itemView);
			binding = GroceryItemBinding.bind(itemView);
		}

		public void bind(GroceryItem item) {
			binding.setItem(item);
		}

		@OnClick(R.id.quantity)
		public void onQuantityClicked() {
			// Quantity can change only while the collected overlay is hidden. The quantity text
			// must parse as an integer or Integer.valueOf throws. Swipe stays locked while the
			// dialog is open and is unlocked once a quantity is picked.
			if (binding.collectedLayout
					.getVisibility() != View.VISIBLE) {
				setSwipeLocked(true);
				DialogUtils.createQuantityDialog(itemView.getContext(),
						Integer.valueOf(binding.quantityText
								.getText().toString()),
						new DialogUtils.QuantityListener() {

							@Override
							public void onQuantitySelected(int quantity) {
								// Updates the model and the shown text before telling the
								// listener.
								binding.getItem().setQuantity(quantity);

								binding.quantityText.setText(String
										.valueOf(quantity));
								setSwipeLocked(false);
								if (listener != null) {
									listener.onQuantityChanged(binding.getItem());
								}
							}
						}).show();
			}
		}

		@OnClick(R.id.delete)
		public void onDelete() {
			if (listener != null) {
				// Deletes only from an opened swipe row with a listener set, closing that row
				// first.
				if (binding.swipeLayout.isOpened()) {
					swipeItemManager.closeLayout(getItemKey(binding.getItem()));
					listener.onItemDeleted(binding.getItem());
				}
			}
		}

		@OnClick({R.id.strike_icon, R.id.collected_icon})
		public void toggleCollected() {

			// Flips collected and tells the listener; when collected, swipe is locked, the overlay
			// is shown and the note input disabled, and each is reversed when not collected.
			binding.getItem().setCollected(!binding.getItem()
					.isCollected());
			if (listener != null) {
				listener.onItemCollectedChanged(binding.getItem());
			}

			setSwipeLocked(binding.getItem()
					.isCollected());
			binding.collectedLayout.setVisibility((binding.getItem()
					.isCollected() ? View.VISIBLE : View.GONE));
			binding.noteInput.setEnabled(!(binding.getItem()
					.isCollected()));

		}

		@OnFocusChange(R.id.item_note)
		protected void onNoteFocusChange(boolean hasFocus) {
			// Locked while the note has focus, so the row cannot be swiped during typing.
			setSwipeLocked(hasFocus);
		}

		public SwipeRevealLayout
				getSwipeLayout() {
			return binding.swipeLayout;
		}

		private void setSwipeLocked(boolean locked) {

			String key = getItemKey(binding.getItem());

			// Locking closes the row first, so a locked row always shows closed.
			if (locked) {
				swipeItemManager.closeLayout(key);
				swipeItemManager.lock(key);
			} else {
				swipeItemManager.unlock(key);
			}
		}

	}

    /**
     * Reports row actions to the owner, each with the item of the row where the action happened.
     */
    public interface GroceryItemListener {
        public void onQuantityChanged(GroceryItem item);

        public void onItemDeleted(GroceryItem item);

        public void onItemCollectedChanged(GroceryItem item);

        public void onNoteChanged(GroceryItem item);
    }

}
