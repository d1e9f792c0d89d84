/*
 * Binds the grocery-list layout's single boolean variable to the visibility of the secondary
 * RecyclerView and leaves the main list for outside code. setVisible stores the value and sets
 * dirty bit 1, invalidateAll sets bit 2, and executeBindings applies the value through ViewUtils
 * when either bit is set. The static inflate helpers create the binding through DataBindingUtil.
 */
package com.allara.superc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allara.superc.utils.ViewUtils;
import com.metro.superc.R;

public class FragmentGroceryListBinding extends ViewDataBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    public final RecyclerView list;
    public final RecyclerView secondaryList;
    private final FrameLayout root;
    private boolean visible;
    // bits mark what must be rebound on the next executeBindings()
    private long dirtyFlags;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Only the main list is mapped by id, in slot 2; the root and the secondary list are found
        // by tag in slots 0 and 1.
        viewsWithIds.put(R.id.list, 2);
    }

    public FragmentGroceryListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.list = (RecyclerView) bindings[2];
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.secondaryList = (RecyclerView) bindings[1];
        this.secondaryList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 makes the next pass apply visible even if setVisible was never called, in
            // which case the field still holds its default false.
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

    public void setVisible(boolean visible) {
        this.visible = visible;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Uses the same id that setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 6:
                // Unboxing a null Boolean here throws NullPointerException.
                setVisible((Boolean) variable);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean visible = this.visible;
        // Mask 3: flags 1 (from setVisible) or 2 (from a full pass) both apply the value, and
        // flags 0 skip the call.
        if ((dirtyFlags & 3) != 0) {
            ViewUtils.setVisible(this.secondaryList, visible);
        }
    }

    public static FragmentGroceryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGroceryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates the grocery-list layout under root, attaching it when attachToRoot is true, and
        // casts the binding that results.
        return (FragmentGroceryListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_grocery_list, root, attachToRoot, bindingComponent);
    }

    public static FragmentGroceryListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root not tagged as this layout is rejected with a RuntimeException.
        if ("layout/fragment_grocery_list_0".equals(view.getTag())) {
            return new FragmentGroceryListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
