package com.allara.superc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.allara.superc.model.SearchItem;

/**
 * Shows one SearchItem's display value in a single text view. Bit 0x1 is the item and 0x2 is a
 * full refresh. The item is not observed for field changes.
 */
public class SearchItemBinding extends android.a.l {
    private static final android.a.l.b_2 includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView valueText;
    private SearchItem searchItem;
    private long dirtyFlags = -1;

    public SearchItemBinding(android.a.d_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 1, includes, sViewsWithIds
        );
        this.valueText = (TextView) bindings[0];
        this.valueText.setTag(null);
        a(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask in b(), so the first pass always writes valueText.
            dirtyFlags = 0x2L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setSearchItem(SearchItem SearchItem) {
        this.searchItem = SearchItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.e();
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.allara.superc.model.SearchItem searchItem = this.searchItem;
        java.lang.String searchItemDisplayValue = null;

        // Either bit rewrites the text. With a null item, valueText is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (searchItem != null) {
                // read searchItem.displayValue
                searchItemDisplayValue = searchItem.getDisplayValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.a.a.b_2.a(this.valueText, searchItemDisplayValue);
        }
    }

    public static SearchItemBinding bind(View view) {
        return bind(view, android.a.e.a());
    }

    public static SearchItemBinding bind(View view, android.a.d_2 bindingComponent) {
        if ("layout/item_search_0".equals(view.getTag())) {
            return new SearchItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
