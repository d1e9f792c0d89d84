/*
 * Maps the flyer fragment layout: a frame container in slot 0 and a FlyerView found by id in slot
 * 1. It declares no variables and observes nothing, so setVariable and onFieldChange reject
 * everything and executeBindings only clears the dirty flags. The view fields are exposed for
 * outside code, and the binding itself pushes no data.
 */
package com.allara.superc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrolor.flyerkit.FlyerView;
import com.metro.superc.R;

public class FragmentFlyerBinding extends ViewDataBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final FrameLayout container;
    public final FlyerView flyerView;
    public final View bottomView;
    public final View topView;
    // bits mark what must be rebound on the next executeBindings()
    private long dirtyFlags;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.flyer_view, 1);
    }

    public FragmentFlyerBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observer slots, since nothing observable is bound.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Two slots: the tagged root at 0 and the FlyerView, mapped by id, at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.topView = (View) bindings[0];
        this.topView.setTag(null);
        this.bottomView = (View) bindings[0];
        this.bottomView.setTag(null);
        this.flyerView = (FlyerView) bindings[1];
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 only records that a pass is pending; hasPendingBindings is the only reader.
            this.dirtyFlags = 1;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings return false once this pass has
            // run.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentFlyerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root not tagged as this layout is rejected with a RuntimeException.
        if ("layout/fragment_flyer_0".equals(view.getTag())) {
            return new FragmentFlyerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
