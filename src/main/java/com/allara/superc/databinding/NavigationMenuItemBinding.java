/*
 * Binds a NavigationItem into a menu row that shows an icon and a label, both given as resource
 * ids. setNavigationItem sets dirty bit 0x1 and invalidateAll sets bit 0x2. executeBindings treats
 * either bit the same way and rewrites all three views. The item is not registered for change
 * events. Edits made inside an item that is already bound therefore show only after the item is
 * set again or the binding is invalidated.
 */
package com.allara.superc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allara.superc.model.NavigationItem;
import com.allara.superc.utils.ViewUtils;

public class NavigationMenuItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView iconView;
    private final TextView labelText;
    private final LinearLayout rootLayout;
    private NavigationItem navigationItem;
    private long dirtyFlags = -1;

    public NavigationMenuItemBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves zero observable slots, which fits onFieldChange returning false for every
        // input.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds
        );
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (TextView) bindings[2];
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
     * Stores the item without updateRegistration, so only this setter or invalidateAll marks the
     * row dirty. 5 is the variable id that setVariable routes here.
     */
    public void setNavigationItem(NavigationItem NavigationItem) {
        this.navigationItem = NavigationItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 5:
                setNavigationItem((NavigationItem) variable);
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
        // The flags are copied and reset under the lock, so any bit set during the pass is kept
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.allara.superc.model.NavigationItem navigationItem = this.navigationItem;
        int navigationItemDrawable = 0;
        int navigationItemDrawableTemp = 0;
        boolean navigationItemJavaLangObjectNull = false;
        int navigationItemJavaLangObjectNullNavigationItemNameNavigationItemName = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            // read navigationItem == null
            navigationItemJavaLangObjectNull = (navigationItem) == (null);
            // read navigationItem == null ? 0 : navigationItem.name
            navigationItemJavaLangObjectNullNavigationItemNameNavigationItemName = ((navigationItemJavaLangObjectNull) ? (0)
                    : (navigationItem.getName()));
            if (!navigationItemJavaLangObjectNull) {
                // read navigationItem.drawable
                navigationItemDrawableTemp = navigationItem.getDrawable();
            }


            // read navigationItem == null ? 0 : navigationItem.drawable
            navigationItemDrawable = ((navigationItemJavaLangObjectNull) ? (0)
                    : (navigationItemDrawableTemp));
        }
        // Either bit rewrites everything. For example, 0x2 from the constructor's invalidateAll
        // fills the row before any item is set, passing 0 for both resource ids.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewUtils.setImage(this.iconView, navigationItemDrawable);
            // The root layout's tag is replaced on each pass with the current item, or with null
            // when none is set.
            this.rootLayout.setTag(navigationItem);
            ViewUtils.setTextResource(this.labelText, navigationItemJavaLangObjectNullNavigationItemNameNavigationItemName);
        }
    }

    public static NavigationMenuItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's tag. No one-argument overload exists here,
        // so callers must pass a component.
        if ("layout/snippet_navigation_menu_item_0".equals(view.getTag())) {
            return new NavigationMenuItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
