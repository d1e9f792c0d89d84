/*
 * Shows a store's name, street line, city-and-postal-code line and phone in a detail layout.
 * setStore registers the Store in observer slot 0, so replacing it or a change it reports sets
 * dirty bit 1, and invalidateAll sets bit 2. executeBindings reads the store and its Address,
 * assembles the two address lines and writes all four texts. The call, direction and choose
 * buttons and the open-hours container are exposed for outside code and are not bound here.
 */
package com.allara.superc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allara.superc.model.Address;
import com.allara.superc.model.Store;
import com.metro.superc.R;

public class FragmentStoreDetailBinding extends ViewDataBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    public final Button callButton;
    public final Button chooseButton;
    private final TextView cityText;
    public final Button directionButton;
    public final LinearLayout openHoursContainer;
    private final TextView phoneText;
    private final ScrollView scrollView;
    private final TextView streetText;
    private Store store;
    // bits mark what must be rebound on the next executeBindings()
    private long dirtyFlags;
    private final TextView nameText;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Only the buttons and the hours container are mapped by id, in slots 5 to 8; the root and
        // the four texts are found by tag in slots 0 to 4.
        viewsWithIds.put(R.id.button_call, 5);
        viewsWithIds.put(R.id.button_direction, 6);
        viewsWithIds.put(R.id.button_choose, 7);
        viewsWithIds.put(R.id.open_hours_container, 8);
    }

    public FragmentStoreDetailBinding(DataBindingComponent bindingComponent, View root) {
        // One observer slot, used for the store.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.callButton = (Button) bindings[5];
        this.chooseButton = (Button) bindings[7];
        this.cityText = (TextView) bindings[3];
        this.cityText.setTag(null);
        this.directionButton = (Button) bindings[6];
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.openHoursContainer = (LinearLayout) bindings[8];
        this.phoneText = (TextView) bindings[4];
        this.phoneText.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.streetText = (TextView) bindings[2];
        this.streetText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
        // Registers the new store in slot 0 in place of the previous one, so that its change
        // notifications reach onChangeStore.
        updateRegistration(0, store);
        this.store = store;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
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
        switch (localFieldId) {
            case 0:
                // Slot 0 holds the only registered observable, the store.
                return onChangeStore((Store) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStore(Store Store, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the texts for rebinding; any other id returns false and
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
        String postalCode = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String phone = null;
        String name = null;
        String city = null;
        String streetName = null;
        String streetNumber = null;
        Store store = this.store;
        Address address = null;
        // Mask 3: a store change (bit 1) or a full pass (bit 2) rebuilds every text.
        if ((dirtyFlags & 3) != 0) {
            if (store != null) {
                phone = store.getPhone();
                name = store.getName();
                address = store.getAddress();
            }
            // address stays null when there is no store, so this block is skipped and the address
            // parts stay null.
            if (address != null) {
                postalCode = address.getPostalCode();
                city = address.getCity();
                streetName = address.getStreetName();
                streetNumber = address.getStreetNumber();
            }
            // With city C, postal code P, street number N and street name S, the steps below yield
            // the city line "C, P" and the street line "N S".
            city = city + ", ";
            streetNumber = streetNumber + " ";
            // postalCode is reused to hold the finished city line, which is bound to cityText
            // below.
            postalCode = city + postalCode;
            // In the same way, streetName ends up holding the whole street line.
            streetName = streetNumber + streetName;
        }
        if ((dirtyFlags & 3) != 0) {
            // The name and phone are bound straight from the store's getters.
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.streetText, streetName);
            TextViewBindingAdapter.setText(this.cityText, postalCode);
            TextViewBindingAdapter.setText(this.phoneText, phone);
        }
    }

    public static FragmentStoreDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root not tagged as this layout is rejected with a RuntimeException.
        if ("layout/fragment_store_detail_0".equals(view.getTag())) {
            return new FragmentStoreDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
