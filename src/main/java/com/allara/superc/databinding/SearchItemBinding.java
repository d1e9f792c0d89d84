/*
 * Shows one SearchItem's display value in a single TextView that is also the layout's root.
 * setSearchItem marks bit 0x1 and invalidateAll marks bit 0x2, each followed by a rebind request.
 * executeBindings clears the flags and, when either bit is set, writes the value, or null when no
 * item is set. The item is not registered for change events, so it must be set again to show new
 * data.
 */
package com.allara.superc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.allara.superc.model.SearchItem;

public class SearchItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView valueText;
    private SearchItem searchItem;
    private long dirtyFlags = -1;

    public SearchItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single slot: the root TextView at index 0, which is also the only bound view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, sViewsWithIds
        );
        this.valueText = (TextView) bindings[0];
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask in executeBindings, so the first pass always writes
            // valueText.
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

    public void setSearchItem(SearchItem SearchItem) {
        this.searchItem = SearchItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 4 is the variable id that setVariable routes to this setter.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 4:
                setSearchItem((SearchItem) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and resetting under the lock keeps any bit that a concurrent setter adds
            // after this point.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.allara.superc.model.SearchItem searchItem = this.searchItem;
        java.lang.String searchItemDisplayValue = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the value stays null and valueText is cleared.
            if (searchItem != null) {
                // read searchItem.displayValue
                searchItemDisplayValue = searchItem.getDisplayValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.valueText, searchItemDisplayValue);
        }
    }

    /**
     * Uses the default component held by DataBindingUtil. The two-argument form below does the tag
     * check.
     */
    public static SearchItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SearchItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_search_0".equals(view.getTag())) {
            return new SearchItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
