/*
 * Binds the navigation activity layout: a root linear layout holding a toolbar, logo, label and
 * content frame, plus a menu bar with five included menu-item layouts, each driven by its own
 * NavigationMenuItemBinding. The constructor maps the views into a twelve-slot array, adopts the
 * five child bindings and forces a full invalidation. On that full pass, executeBindings gives
 * each child its fixed NavigationItem, and on every pass it runs each child's pending bindings.
 * dirtyFlags is read and written under the object lock, and hasPendingBindings reports work
 * pending in this binding or in any child.
 */
package com.allara.superc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allara.superc.model.NavigationItem;
import com.metro.superc.R;

public class ActivityNavigationBinding extends ViewDataBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    public final FrameLayout label;
    public final TextView labelText;
    public final ImageView logo;
    private final LinearLayout rootLayout;
    private final LinearLayout menuBar;
    public final NavigationMenuItemBinding couponItem;
    public final NavigationMenuItemBinding flyerItem;
    public final NavigationMenuItemBinding groceryListItem;
    public final NavigationMenuItemBinding homeItem;
    public final NavigationMenuItemBinding plusItem;
    public final FrameLayout root;
    public final Toolbar toolbar;
    // bits mark what must be rebound on the next executeBindings()
    private long dirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        // Twelve binding slots: 0 is the root layout, 1 the menu bar, 2–6 the included menu items,
        // and 7–11 the views looked up by id.
        includes = new IncludedLayouts(12);
        // Slot 1 (the menu bar) hosts five includes of the same menu-item layout in slots 2 to 6;
        // the constructor reads them back as home 2, flyer 3, grocery list 4, coupon 5 and plus 6.
        includes.setIncludes(1, new String[]{"snippet_navigation_menu_item", "snippet_navigation_menu_item", "snippet_navigation_menu_item", "snippet_navigation_menu_item", "snippet_navigation_menu_item"}, new int[]{2, 3, 4, 5, 6}, new int[]{R.layout.snippet_navigation_menu_item, R.layout.snippet_navigation_menu_item, R.layout.snippet_navigation_menu_item, R.layout.snippet_navigation_menu_item, R.layout.snippet_navigation_menu_item});
        // Views with these ids get slots 7 to 11 during mapping, so the array indices read in the
        // constructor must match these puts.
        viewsWithIds.put(R.id.toolbar, 7);
        viewsWithIds.put(R.id.logo, 8);
        viewsWithIds.put(R.id.root, 9);
        viewsWithIds.put(R.id.label, 10);
        viewsWithIds.put(R.id.label_text, 11);
    }

    public ActivityNavigationBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 reserves one observer slot per child, matching localFieldId 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5);
        // Every bit stays set until invalidateAll at the end of the constructor replaces them with
        // the full-rebind bit.
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewsWithIds);
        this.label = (FrameLayout) bindings[10];
        this.labelText = (TextView) bindings[11];
        this.logo = (ImageView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // Mapping found this view through its tag; the tag is cleared once the view is held in a
        // field.
        this.rootLayout.setTag(null);
        this.menuBar = (LinearLayout) bindings[1];
        this.menuBar.setTag(null);
        this.couponItem = (NavigationMenuItemBinding) bindings[5];
        // Makes this binding the child's container, so a rebind the child requests goes through
        // this binding.
        setContainedBinding(this.couponItem);
        this.flyerItem = (NavigationMenuItemBinding) bindings[3];
        setContainedBinding(this.flyerItem);
        this.groceryListItem = (NavigationMenuItemBinding) bindings[4];
        setContainedBinding(this.groceryListItem);
        this.homeItem = (NavigationMenuItemBinding) bindings[2];
        setContainedBinding(this.homeItem);
        this.plusItem = (NavigationMenuItemBinding) bindings[6];
        setContainedBinding(this.plusItem);
        this.root = (FrameLayout) bindings[9];
        this.toolbar = (Toolbar) bindings[7];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Queues the first full pass before the binding is used.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: any pending per-child bits 1 to 16 are replaced by
            // bit 32, which executeBindings treats as the signal to assign every menu item.
            this.dirtyFlags = 32;
        }
        // The children are invalidated as well, so the pass that follows rebinds them completely
        // too.
        this.homeItem.invalidateAll();
        this.flyerItem.invalidateAll();
        this.groceryListItem.invalidateAll();
        this.couponItem.invalidateAll();
        this.plusItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are clear; the first child with pending work
        // ends the scan.
        if (this.homeItem.hasPendingBindings() || this.flyerItem.hasPendingBindings() || this.groceryListItem.hasPendingBindings() || this.couponItem.hasPendingBindings() || this.plusItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 to 4 map to coupon, flyer, grocery list, home and plus, and each handler
        // sets its own bit: 1, 2, 4, 8 or 16.
        switch (localFieldId) {
            case 0:
                return onChangeCouponItem((NavigationMenuItemBinding) object, fieldId);
            case 1:
                return onChangeFlyerItem((NavigationMenuItemBinding) object, fieldId);
            case 2:
                return onChangeGroceryListItem((NavigationMenuItemBinding) object, fieldId);
            case 3:
                return onChangeHomeItem((NavigationMenuItemBinding) object, fieldId);
            case 4:
                return onChangePlusItem((NavigationMenuItemBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCouponItem(NavigationMenuItemBinding CouponItem, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the child dirty; any other id returns false, so no rebind is
            // requested.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeFlyerItem(NavigationMenuItemBinding FlyerItem, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeGroceryListItem(NavigationMenuItemBinding GroceryListItem, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeHomeItem(NavigationMenuItemBinding HomeItem, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangePlusItem(NavigationMenuItemBinding PlusItem, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 16;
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
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 32 comes only from invalidateAll, so the constants are pushed on the first pass and
        // after each later full invalidation; for example, flags 33 run this block and flags 1 do
        // not.
        if ((32 & dirtyFlags) != 0) {
            this.couponItem.setNavigationItem(NavigationItem.COUPON);
            this.flyerItem.setNavigationItem(NavigationItem.FLYER);
            this.groceryListItem.setNavigationItem(NavigationItem.GROCERY_LIST);
            this.homeItem.setNavigationItem(NavigationItem.HOME);
            this.plusItem.setNavigationItem(NavigationItem.PLUS);
        }
        // Runs every child's pending bindings whichever bits were set, so the child views are up
        // to date when this pass returns.
        executeBindingsOn(this.homeItem);
        executeBindingsOn(this.flyerItem);
        executeBindingsOn(this.groceryListItem);
        executeBindingsOn(this.couponItem);
        executeBindingsOn(this.plusItem);
    }

    public static ActivityNavigationBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; a root with any other tag throws, and the
        // message includes the tag it found.
        if ("layout/activity_navigation_0".equals(view.getTag())) {
            return new ActivityNavigationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
