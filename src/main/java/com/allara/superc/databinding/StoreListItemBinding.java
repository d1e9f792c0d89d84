/*
 * Binds a Store and an optional subtitle into a list row that shows name, address and subtitle.
 * setStore registers the store for change events and marks bit 0x1, setSubtitle marks bit 0x2, and
 * invalidateAll sets bit 0x4. executeBindings tests the masks 0x5 and 0x6. Name and address
 * therefore follow the store, while the subtitle's text and visibility follow the subtitle. Change
 * events from the registered store arrive through onFieldChange and onStoreChanged, which mark bit
 * 0x1 again.
 */
package com.allara.superc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allara.superc.model.Store;

public class StoreListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView addressText;
    private final TextView nameText;
    private final TextView subtitleText;
    private final LinearLayout rootLayout;
    private Store store;
    private String subtitle;
    private long dirtyFlags = -1;

    public StoreListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observable slot, which setStore fills as local field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.addressText = (TextView) bindings[2];
        this.addressText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops the initial -1. 0x4 falls inside both 0x5 and
            // 0x6, so a full refresh writes all three texts.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setStore(Store Store) {
        // Local field 0 is the id that onFieldChange routes to onStoreChanged.
        updateRegistration(0, Store);
        this.store = Store;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setSubtitle(String Subtitle) {
        this.subtitle = Subtitle;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * 7 and 2 are the variable ids for setStore and setSubtitle. Any other id returns false
     * without touching the flags.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 7:
                setStore((Store) variable);
                return true;
            case 2:
                setSubtitle((String) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStoreChanged((Store) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 marks the store dirty and returns true. Any other id leaves the flags
     * unchanged and returns false.
     */
    private boolean onStoreChanged(Store store, int fieldId) {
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
            // Copying and clearing under the lock keeps bits that setters add during this pass for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.allara.superc.model.Store store = this.store;
        java.lang.String storeName = null;
        com.allara.superc.model.Address storeAddress = null;
        java.lang.String storeAddressToString = null;
        java.lang.String subtitle = this.subtitle;
        boolean subtitleJavaLangObjectNull = false;
        int subtitleJavaLangObjectNullViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            // With a null store, or a store whose address is null, the address text stays null and
            // addressText is cleared.
            if (store != null) {
                // read store.name
                storeName = store.getName();
                // read store.address
                storeAddress = store.getAddress();
            }
            if (storeAddress != null) {
                // read store.address.toString()
                storeAddressToString = storeAddress.toString();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // read subtitle == null
            subtitleJavaLangObjectNull = (subtitle) == (null);
            if ((dirtyFlags & 0x6L) != 0) {
                if (subtitleJavaLangObjectNull) {
                    // Sets 0x10 for a null subtitle and 0x8 otherwise. These bits go only into the
                    // local copy; the field was already reset above.
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read subtitle == null ? View.GONE : View.VISIBLE
            subtitleJavaLangObjectNullViewGONEViewVISIBLE = ((subtitleJavaLangObjectNull) ? (View
                    .GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, storeName);
            TextViewBindingAdapter.setText(this.addressText, storeAddressToString);
        }
        // Example: setSubtitle(null) gives flags 0x2, which hits 0x6 but not 0x5. Only
        // subtitleText is then set to null and hidden, while name and address stay as they were.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            this.subtitleText.setVisibility(subtitleJavaLangObjectNullViewGONEViewVISIBLE);
        }
    }

    public static StoreListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other root tag, including null, throws with the tag that was found.
        if ("layout/item_store_list_0".equals(view.getTag())) {
            return new StoreListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
