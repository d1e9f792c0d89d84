/*
 * Binds a GroceryItem into a swipeable list row: its image, name, quantity, note, type icon and a
 * collected overlay. Text typed into the note field is written back into the item. setItem
 * registers the item for change events and sets dirty bit 0x1, and invalidateAll sets bit 0x2.
 * Both then ask for a rebind, and executeBindings later reads and clears the bits to decide which
 * views to rewrite. Change events from the item arrive through onFieldChange and onItemChanged,
 * which set the same 0x1 bit. The static bind methods build the binding only for a root view that
 * carries this row's layout tag.
 */
package com.allara.superc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allara.superc.model.GroceryItem;
import com.allara.superc.model.enums.GroceryItemType;
import com.allara.superc.ui.FixedSwipeRevealLayout;
import com.allara.superc.utils.ViewUtils;
import com.metro.superc.R;

public class GroceryItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives the five views that are reached only by id fixed slots 7 to 11 in the 12-slot array
     * that mapBindings returns. The constructor reads those slots back by the same numbers.
     */
    private static final SparseIntArray idToIndex = new SparseIntArray();
    public final ImageView collectedIcon;
    public final TextView deleteButton;
    public final LinearLayout foregroundLayout;
    public final ImageView productImage;
    public final EditText noteInput;
    private final FrameLayout contentLayout;
    public final TextView nameText;
    public final TextView quantityText;
    public final FrameLayout collectedLayout;
    public final ImageView strikeIcon;
    public final FixedSwipeRevealLayout swipeLayout;
    public final ImageView typeIcon;
    private GroceryItem item;
    /**
     * Copies the note field's text into the bound item on each text change, so edits reach the
     * model without a rebind. When no item is set, the typed text stays only in the view. It is
     * attached to noteInput in executeBindings only on a full refresh (bit 0x2).
     */
    private InverseBindingListener noteWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String note = TextViewBindingAdapter.getTextString(noteInput);
            GroceryItem item = GroceryItemBinding.this.item;
            boolean javaLangObjectItemNull = (item != null);
            if (javaLangObjectItemNull) {
                item.setNote(note);
            }
        }
    };
    /**
     * Starts with every bit set, so a pending update is reported even before the constructor's
     * invalidateAll() replaces it.
     */
    private long dirtyFlags = -1;

    static {
        idToIndex.put(R.id.swipe_layout, 7);
        idToIndex.put(R.id.delete, 8);
        idToIndex.put(R.id.foreground_layout, 9);
        idToIndex.put(R.id.strike_icon, 10);
        idToIndex.put(R.id.collected_icon, 11);
    }

    public GroceryItemBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observable slot, which setItem fills as local field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, idToIndex
        );
        this.collectedIcon = (ImageView) bindings[11];
        this.deleteButton = (TextView) bindings[8];
        this.foregroundLayout = (LinearLayout) bindings[9];
        this.productImage = (ImageView) bindings[1];
        // The tags of the views in slots 0 to 6 are cleared once they are stored. The id-only
        // views in slots 7 to 11 keep their tags.
        this.productImage.setTag(null);
        this.noteInput = (EditText) bindings[3];
        this.noteInput.setTag(null);
        this.contentLayout = (FrameLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.quantityText = (TextView) bindings[5];
        this.quantityText.setTag(null);
        this.collectedLayout = (FrameLayout) bindings[6];
        this.collectedLayout.setTag(null);
        this.strikeIcon = (ImageView) bindings[10];
        this.swipeLayout = (FixedSwipeRevealLayout) bindings[7];
        this.typeIcon = (ImageView) bindings[4];
        this.typeIcon.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings pass to fill every view and attach the note watcher.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so the initial -1 becomes exactly 0x2. Because
            // executeBindings tests 0x2 under mask 0x3, a full refresh also rewrites all item fields.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Marks only bit 0x1, so the next pass rewrites the data views but does not call
     * setTextWatcher on noteInput again.
     */
    public void setItem(GroceryItem Item) {
        // Local field 0 is the id that onFieldChange routes to onItemChanged.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 4 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public GroceryItem getItem() {
        return item;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 4:
                setItem((GroceryItem) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((GroceryItem) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 marks the row dirty and returns true. Any other field id leaves the flags
     * untouched and returns false.
     */
    private boolean onItemChanged(GroceryItem item, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags under the lock, so bits that setters set while this pass
            // runs stay set for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GroceryItem item = this.item;
        String nameItemDisplayName = null;
        int quantityItemQuantity = 0;
        String noteItemNote = null;
        String imageUrlItemFullImageUrl = null;
        GroceryItemType typeItemType = null;
        boolean collectedItemIsCollected = false;
        int typeItemTypeIconRes = 0;

        // Either bit 0x1 or bit 0x2 causes every item value to be read. With a null item the
        // defaults stay: null texts, quantity 0, not collected and icon resource 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                imageUrlItemFullImageUrl = item.getFullImageUrl();
                nameItemDisplayName = item.getDisplayName();
                quantityItemQuantity = item.getQuantity();
                noteItemNote = item.getNote();
                typeItemType = item.getType();

                collectedItemIsCollected = item.isCollected();
            }


            if (typeItemType != null) {
                // read type.iconRes
                typeItemTypeIconRes = typeItemType.getIconRes();
            }
        }
        // Writes all six bound views together. For example, flags 0x1 from setItem pass the 0x3
        // mask, while flags of 0 skip every view.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewUtils.loadImage(this.productImage, imageUrlItemFullImageUrl, R.drawable.vc_product_image_placeholder,
                    0);
            TextViewBindingAdapter.setText(this.noteInput, noteItemNote);
            TextViewBindingAdapter.setText(this.nameText, nameItemDisplayName);
            ViewUtils.setTextNumber(this.quantityText, quantityItemQuantity);
            ViewUtils.setVisible(this.collectedLayout, collectedItemIsCollected);
            ViewUtils.setImage(this.typeIcon, typeItemTypeIconRes);
        }
        // Only invalidateAll sets 0x2, so the watcher is attached on the first pass and on later
        // full refreshes. A plain setItem swaps the item under the watcher that is already
        // attached.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.noteInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    noteWatcher);
        }
    }

    public static GroceryItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GroceryItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag. Any other tag, including null, throws with
        // that tag in the message.
        if ("layout/item_grocery_0".equals(view.getTag())) {
            return new GroceryItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
