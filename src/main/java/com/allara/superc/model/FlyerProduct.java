/*
 * Represents one flyer product that can also sit on the grocery list, so it carries both flyer
 * data (prices, sale text, validity dates, images, page) and list data (note, quantity, collected
 * state, timestamp). getType classifies it against the current time, and getPriceString assembles
 * a display price from whichever price field is filled. List membership is not a stored flag:
 * isAddedToList, toggleGroceryListState, update and removeFromList all go through the grocery
 * repository from AppServices, keyed by the id. Only the flyer fields travel in a Parcel.
 */
package com.allara.superc.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.allara.superc.model.enums.GroceryItemType;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.utils.DateUtils;
import com.allara.viewutils.util.StringUtils;
import com.metro.superc.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FlyerProduct extends GroceryItem implements Parcelable {

    /**
     * Boxed Long; writeToParcel unboxes it, so a null id makes parcelling throw a
     * NullPointerException.
     */
    private Long id;
    private String name;
    private String description;

    private String prePriceText;

    private String priceText;

    private String postPriceText;

    private String saleStory;
    private String dollarsOff;
    private String percentOff;

    private Date validFrom;
    private Date validTo;

    /**
     * images is what getFullImageUrl returns; imageUrl is a separate value with its own getter and
     * setter.
     */
    private String images;
    private String imageUrl;
    private int page;
    private String disclaimerText;

    // GroceryItem EXTRA
    private String note;
    private int quantity;
    private boolean collected;
    private long timeStamps;

    public FlyerProduct() {
    }

    protected FlyerProduct(Parcel in) {
        readFromParcel(in);
    }

    public FlyerProduct(Long id,
                        String name,
                        String description,
                        String prePriceText,
                        String priceText,
                        String postPriceText,
                        String saleStory,
                        String dollarsOff,
                        String percentOff,
                        Date validFrom,
                        Date validTo,
                        String images,
                        String imageUrl,
                        int page,
                        String disclaimerText,
                        int quantity,
                        String note,
                        boolean collected,
                        long timeStamps) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.prePriceText = prePriceText;
        this.priceText = priceText;
        this.postPriceText = postPriceText;
        this.saleStory = saleStory;
        this.dollarsOff = dollarsOff;
        this.percentOff = percentOff;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.images = images;
        this.imageUrl = imageUrl;
        this.page = page;
        this.disclaimerText = disclaimerText;
        this.quantity = quantity;
        this.note = note;
        this.collected = collected;
        this.timeStamps = timeStamps;
    }

    /**
     * Both validTo and validFrom must be set, since Calendar.setTime and Date.before throw on
     * null. The cutoff is validTo's day with the clock set to 23:59:59, so a product stays current
     * through its whole last day; one whose start is still ahead is NEXT_FLYER, and anything in
     * between is FLYER.
     */
    @Override
    public GroceryItemType getType() {
        // Expired once the last day of validity is over.
        Calendar todayCalendar = Calendar.getInstance();
        Calendar flyerExpirationCalendar = Calendar.getInstance();
        flyerExpirationCalendar.setTime(validTo);
        flyerExpirationCalendar.set(Calendar.HOUR_OF_DAY, 23);
        flyerExpirationCalendar.set(Calendar.MINUTE, 59);
        flyerExpirationCalendar.set(Calendar.SECOND, 59);
        flyerExpirationCalendar.set(Calendar.MILLISECOND, 59);
        if (todayCalendar.getTime().after(flyerExpirationCalendar.getTime())) {
            return GroceryItemType.EXPIRED_FLYER;
        } else if (todayCalendar.getTime().before(getValidFrom())) {
            return GroceryItemType.NEXT_FLYER;
        } else {
            return GroceryItemType.FLYER;
        }
    }

    @Override
    public boolean isAddedToList() {
        // Asks the repository on every call; true only when an item with this id is stored.
        return AppServices.getInstance().getGroceryRepository().findItem(getId()) != null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        // The name holds the French and English names separated by '|'.
        try {
            // Uses the device's default locale, not the app language preference that Coupon reads.
            boolean isFrench = Locale.getDefault().getLanguage().equals(Locale.FRENCH.getLanguage());
            int index = isFrench ? 0 : 1;
            // French takes the part before the first '|', any other language the part after;
            // "Pommes|Apples" gives "Pommes" or "Apples". A name without '|' puts index 1 out of
            // bounds for non-French locales, and a null name throws at split; both land in the
            // catch, which returns the raw name.
            return name.split("\\|")[index];
        } catch (Exception e) {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getSaleStory() {
        return saleStory;
    }

    public void setSaleStory(String saleStory) {
        this.saleStory = saleStory;
    }

    public String getDollarsOff() {
        return dollarsOff;
    }

    public void setDollarsOff(String dollarsOff) {
        this.dollarsOff = dollarsOff;
    }

    public String getPercentOff() {
        return percentOff;
    }

    public void setPercentOff(String percentOff) {
        this.percentOff = percentOff;
    }

    public Date getValidFrom() {
        return this.validFrom;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public Date getValidTo() {
        return this.validTo;
    }

    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    public String getImages() {
        return images;
    }

    @Override
    public String getFullImageUrl() {
        return getImages();
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getDisclaimerText() {
        return disclaimerText;
    }

    public void setDisclaimerText(String disclaimerText) {
        this.disclaimerText = disclaimerText;
    }

    /**
     * Uses the first non-blank source in this order: priceText, then dollarsOff, then percentOff;
     * if all three are blank the result is null.
     */
    public String getPriceString(Context context) {
        String priceString;
        if (StringUtils.isNotBlank(this.priceText)) {
            StringBuilder builder = new StringBuilder();

            if (StringUtils.isNotBlank(this.prePriceText)) {
                builder.append(this.prePriceText);
                // A space separates prePriceText from the price only when it ends in a letter;
                // text ending in a symbol or digit is joined directly.
                if (Character.isLetter(this.prePriceText.charAt(this.prePriceText.length() - 1))) {
                    builder.append(" ");
                }
            }

            // formattedPrice is the price_format resource filled with the two-decimal number, so
            // the digit check below looks at that resource's last character, not at priceText; it
            // must not be empty, because charAt(length - 1) is read.
            String formattedPrice = this.formatPriceText(context, this.priceText);
            builder.append(formattedPrice);
            boolean trailingSpaceAdded = false;
            // A trailing space already added means postPriceText never gets a second one.
            if (Character.isDigit(formattedPrice.charAt(formattedPrice.length() - 1))) {
                builder.append(" ");
                trailingSpaceAdded = true;
            }

            if (StringUtils.isNotBlank(this.postPriceText)) {
                // A space goes before postPriceText only when it starts with a letter and none was
                // added yet; a formatted price ending in a digit followed by "ea" gets one space,
                // not two.
                if (Character.isLetter(this.postPriceText.charAt(0)) && !trailingSpaceAdded) {
                    builder.append(" ");
                }
                builder.append(this.postPriceText);
            }

            priceString = builder.toString();
        } else if (StringUtils.isNotBlank(this.dollarsOff)) {
            // dollarsOff gets two decimals like the price, so "5" becomes "5.00" before filling
            // dollar_off_format.
            priceString = context.getString(R.string.dollar_off_format, formatNumber(this.dollarsOff));
        } else if (StringUtils.isNotBlank(this.percentOff)) {
            // percentOff must parse as a float or Float.valueOf throws NumberFormatException; "25"
            // becomes 0.25, which the US percent format renders as "25%".
            priceString = context.getString(R.string.percent_off_format, NumberFormat.getPercentInstance(Locale.US).format(Float.valueOf(this.percentOff) / 100));
        } else {
            priceString = null;
        }
        return priceString;
    }

    private String formatPriceText(Context context, String priceText) {
        String formattedPrice = formatNumber(priceText);
        return context.getString(R.string.price_format, formattedPrice);
    }

    /**
     * Returns the text with exactly two decimals when it parses as a float, so "3.5" gives "3.50";
     * a DecimalFormat built from a pattern takes its symbols from the default locale, so a French
     * locale gives "3,50". Text that does not parse, such as "2/5", comes back unchanged.
     */
    private String formatNumber(String priceText) {
        String formattedPrice = priceText;
        try {
            float priceFloat = Float.parseFloat(priceText);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            formattedPrice = decimalFormat.format(priceFloat);
        } catch (NumberFormatException e) {
            // If failed to convert into float type. do nothing.
        }
        return formattedPrice;
    }

    @Override
    public int getQuantity() {
        // Zero or negative stored quantities are reported as 1, while setQuantity stores the raw
        // value, so the two can differ.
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
        // Only the note setter fires a data-binding change, under the id held in
        // R.integer.property_id_note; the other setters refresh no bound views.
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
    public long getTimeStamps() {
        return timeStamps;
    }

    public void setTimeStamps(long currentTimeMillis) {
        timeStamps = currentTimeMillis;
    }

    /**
     * Works as an on/off switch through the repository: an item already found by id is removed,
     * otherwise it is stamped with the current time and saved through update.
     */
    public void toggleGroceryListState() {
        if (this.isAddedToList()) {
            removeFromList();
        } else {
            setTimeStamps(Calendar.getInstance().getTimeInMillis());
            this.update();
        }
    }

    @Override
    public void removeFromList() {
        // Calls deleteItem and then removeItem on the repository, in that order, both with this
        // item.
        AppServices.getInstance().getGroceryRepository().deleteItem(this);
        AppServices.getInstance().getGroceryRepository().removeItem(this);
    }

    @Override
    public void update() {
        AppServices.getInstance().getGroceryRepository().saveItem(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in writeToParcel's order: long id, eight strings, two date strings, page, then three
     * strings. note, quantity, collected and timeStamps are not in the parcel, so a rebuilt
     * product has null, 0 (reported as 1), false and 0.
     */
    private void readFromParcel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.prePriceText = in.readString();
        this.priceText = in.readString();
        this.postPriceText = in.readString();
        this.saleStory = in.readString();
        this.dollarsOff = in.readString();
        this.percentOff = in.readString();
        // Dates travel as strings, so DateUtils.formatDate and parseDate must use matching formats
        // for the dates to come back.
        this.validFrom = DateUtils.parseDate(in.readString());
        this.validTo = DateUtils.parseDate(in.readString());
        this.page = in.readInt();
        this.images = in.readString();
        this.imageUrl = in.readString();
        this.disclaimerText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.prePriceText);
        dest.writeString(this.priceText);
        dest.writeString(this.postPriceText);
        dest.writeString(this.saleStory);
        dest.writeString(this.dollarsOff);
        dest.writeString(this.percentOff);
        dest.writeString(DateUtils.formatDate(validFrom));
        dest.writeString(DateUtils.formatDate(validTo));
        dest.writeInt(this.page);
        dest.writeString(this.images);
        dest.writeString(this.imageUrl);
        dest.writeString(this.disclaimerText);
    }

    public static final Creator<FlyerProduct> CREATOR = new Creator<FlyerProduct>() {
        @Override
        public FlyerProduct createFromParcel(Parcel in) {
            return new FlyerProduct(in);
        }

        @Override
        public FlyerProduct[] newArray(int size) {
            return new FlyerProduct[size];
        }
    };

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPrePriceText() {
        return prePriceText;
    }

    public void setPrePriceText(String prePriceText) {
        this.prePriceText = prePriceText;
    }

    public String getPostPriceText() {
        return postPriceText;
    }

    public void setPostPriceText(String postPriceText) {
        this.postPriceText = postPriceText;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getCollected() {
        return collected;
    }
}
