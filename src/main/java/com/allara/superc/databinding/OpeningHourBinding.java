/*
 * Fills an opening-hours row with a day label and the text form of an OpeningHour. Each value is
 * tracked by its own dirty bit, so setting one leaves the other view untouched. setDay and
 * setOpeningHour store their value, mark their bit and ask for a rebind. executeBindings then
 * reads and clears the bits and writes only the matching TextView. setVariable sends ids 1 and 3
 * to those two setters and returns false for any other id.
 */
package com.allara.superc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allara.superc.model.OpeningHour;

/**
 * Binds a day label and an OpeningHour into one row. Bit 0x1 is the day, 0x2 is the hour and 0x4
 * is a full refresh. No observable fields are watched, so onFieldChange always returns
 * false.
 */
public class OpeningHourBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView dayName;
    private final TextView hoursText;
    private final LinearLayout rootLayout;
    private String day;
    private OpeningHour openingHour;
    /**
     * -1 keeps hasPendingBindings true until the constructor's invalidateAll sets the flags to
     * 0x4.
     */
    private long dirtyFlags = -1;

    public OpeningHourBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dayName = (TextView) bindings[1];
        this.dayName.setTag(null);
        this.hoursText = (TextView) bindings[2];
        this.hoursText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both masks used in executeBindings (0x5 and 0x6), so a full refresh
            // rewrites both texts.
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

    public void setDay(String Day) {
        this.day = Day;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 1 is the variable id that setVariable routes to setDay, and 3 is the id for
        // setOpeningHour below.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setOpeningHour(OpeningHour OpeningHour) {
        this.openingHour = OpeningHour;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setDay((String) variable);
                return true;
            case 3:
                setOpeningHour((OpeningHour) variable);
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
            // The flags are copied and reset under the lock. Setter calls made during the pass set
            // fresh bits that the next pass handles.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String day = this.day;
        java.lang.String openingHourToString = null;
        com.allara.superc.model.OpeningHour openingHour = this.openingHour;

        // The hour text is built only when bit 0x2 or 0x4 is set. A null OpeningHour leaves it
        // null, so hoursText is cleared.
        if ((dirtyFlags & 0x6L) != 0) {
            if (openingHour != null) {
                // read openingHour.toString()
                openingHourToString = openingHour.toString();
            }
        }
        // For example, setDay alone gives flags 0x1. 0x1 & 0x5 is nonzero, so dayName is written,
        // while 0x1 & 0x6 is 0, so hoursText keeps its old text.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.dayName, day);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.hoursText, openingHourToString);
        }
    }

    public static OpeningHourBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other root tag, or none, throws with the tag that was found in the message.
        if ("layout/item_open_hour_0".equals(view.getTag())) {
            return new OpeningHourBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
