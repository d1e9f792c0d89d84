/*
 * Holds one product line of a grocery list: an English and a French description, a quantity, a
 * note, a collected flag and a timestamp. The name shown is picked from the two descriptions by
 * the current locale. Removal and updates are handed to the grocery service held by the shared
 * AppServices instance, passing this object. Changes to the note are announced to data-binding
 * observers, while the other setters only store the value.
 */
package com.allara.superc.model;

import com.allara.superc.model.enums.GroceryItemType;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.utils.StringExtUtils;
import com.metro.superc.R;

public class GroceryProduct extends GroceryItem {
    private Long id;
    private String descriptionEn;
    private String descriptionFr;

    private int quantity;
    private String note;
    private boolean collected;
    private long timeStamps;

    /**
     * With a single description the same text serves both languages, so getName returns it
     * whatever the locale.
     */
    public GroceryProduct(String descriptionEn) {
        this.descriptionEn = descriptionEn;
        this.descriptionFr = descriptionEn;
    }

    public GroceryProduct(String descriptionEn, String descriptionFr) {
        this.descriptionEn = descriptionEn;
        this.descriptionFr = descriptionFr;
    }

    /**
     * Full constructor that sets every field, including the id and timestamp that the shorter
     * constructors leave unset.
     */
    public GroceryProduct(Long id, String descriptionEn, String descriptionFr, int quantity, String note, boolean collected, long timeStamps) {
        this.id = id;
        this.descriptionEn = descriptionEn;
        this.descriptionFr = descriptionFr;
        this.quantity = quantity;
        this.note = note;
        this.collected = collected;
        this.timeStamps = timeStamps;
    }

    public GroceryProduct() {
    }

    @Override
    public String getFullImageUrl() {
        return null;
    }

    @Override
    public String getName() {
        // Delegates the language choice to StringExtUtils, which receives the English text first
        // and the French text second.
        return StringExtUtils.chooseByLocale(descriptionEn, descriptionFr);
    }

    @Override
    public GroceryItemType getType() {
        return GroceryItemType.PRODUCT;
    }

    @Override
    public boolean isAddedToList() {
        // A product object stands for an entry already on the list, so this is always true.
        return true;
    }

    @Override
    public void removeFromList() {
        AppServices.getInstance().getGroceryService().removeProduct(this);
    }

    @Override
    public void update() {
        AppServices.getInstance().getGroceryService().updateProduct(this);
    }

    @Override
    public int getQuantity() {
        // Zero or negative stored quantities read as 1, e.g. a stored 0 gives 1 and a stored 3
        // gives 3; setQuantity still stores the raw value.
        return quantity > 0 ? quantity : 1;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public void setNote(String note) {
        this.note = note;
        // Only the note setter notifies observers, so bound views refresh for note edits but not
        // for quantity or collected changes.
        notifyPropertyChanged(R.integer.property_id_note);
    }

    @Override
    public boolean isCollected() {
        return collected;
    }

    @Override
    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getDescriptionFr() {
        return descriptionFr;
    }

    public void setDescriptionFr(String descriptionFr) {
        this.descriptionFr = descriptionFr;
    }

    /**
     * Same value as isCollected.
     */
    public boolean getCollected() {
        return collected;
    }

    @Override
    public long getTimeStamps() {
        return timeStamps;
    }

    public void setTimeStamps(long timeStamps) {
        this.timeStamps = timeStamps;
    }
}
