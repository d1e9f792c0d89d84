/*
 * Common contract for anything shown on the grocery list, with list membership, quantity, note,
 * collected state and timestamp left to subclasses. It extends BaseObservable so subclasses can
 * notify data binding, and getDisplayName falls back to getName unless overridden.
 */
package com.allara.superc.model;

import android.databinding.BaseObservable;

import com.allara.superc.model.enums.GroceryItemType;

public abstract class GroceryItem extends BaseObservable {

    public abstract GroceryItemType getType();

    public abstract boolean isAddedToList();

    public abstract Long getId();

    public abstract String getName();

    public String getDisplayName() {
        return getName();
    }

    public abstract String getFullImageUrl();

    public abstract String getNote();

    public abstract int getQuantity();

    public abstract void setQuantity(int quantity);

    public abstract void setNote(String note);

    public abstract boolean isCollected();

    public abstract void setCollected(boolean state);

    public abstract long getTimeStamps();

    public abstract void removeFromList();

    public abstract void update();

}
