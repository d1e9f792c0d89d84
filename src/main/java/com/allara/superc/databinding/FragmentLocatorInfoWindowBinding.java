/*
 * Shows a store's name in a locator info-window layout. setStore registers the Store in observer
 * slot 0, so both replacing the store and the store reporting a change set dirty bit 1, and
 * invalidateAll sets bit 2. On either bit, executeBindings writes the name into the name text. The
 * select button is exposed for outside code and is not bound.
 */
package com.allara.superc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allara.superc.model.Store;
import com.metro.superc.R;

public class FragmentLocatorInfoWindowBinding extends ViewDataBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    public final LinearLayout root;
    public final Button selectButton;
    private final TextView nameText;
    private Store store;
    // bits mark what must be rebound on the next executeBindings()
    private long dirtyFlags;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.select, 2);
    }

    public FragmentLocatorInfoWindowBinding(DataBindingComponent bindingComponent, View root) {
        // One observer slot, used for the store.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.selectButton = (Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces the first pass; with no store set yet, the name text gets null.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setStore(Store store) {
        // Registers the new store in slot 0 in place of the previous one, so that later change
        // notifications from it reach onChangeStore.
        updateRegistration(0, store);
        this.store = store;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Uses the same id that setVariable accepts.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 7:
                setStore((Store) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the only registered observable, the store.
        switch (localFieldId) {
            case 0:
                return onChangeStore((Store) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStore(Store Store, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the name for rebinding; any other id returns false and
            // requests nothing.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String storeName = null;
        Store store = this.store;
        // A null store leaves storeName null, and null is bound to nameText.
        if ((dirtyFlags & 3) != 0 && store != null) {
            storeName = store.getName();
        }
        // Mask 3: a store change (bit 1) or a full pass (bit 2) rewrites the name.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.nameText, storeName);
        }
    }

    public static FragmentLocatorInfoWindowBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root not tagged as this layout is rejected with a RuntimeException.
        if ("layout/fragment_locator_info_window_0".equals(view.getTag())) {
            return new FragmentLocatorInfoWindowBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
