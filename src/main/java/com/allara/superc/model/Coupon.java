/*
 * Holds one coupon offer whose business link, department name, images, details, legal text and
 * summary each come as an English and French pair, alongside an id, an expiry string, a PLU code
 * and two int values. The getters that take a Context pick one member of a pair through
 * getCurrent, which reads the app language preference on every call, so the text follows the
 * current setting rather than the one at creation. Identity rests on the id alone: equals,
 * hashCode and isClipped use nothing else. Coupons travel between Android components as Parcels,
 * and readFromParcel and writeToParcel must agree on field order.
 */
package com.allara.superc.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.service.data.AppConfig;

import java.util.Objects;

public class Coupon implements Parcelable {

    /**
     * Sole key for equality, hashing and the clipped lookup; two coupons sharing an id are treated
     * as the same coupon even when every other field differs.
     */
    private long id;

    /**
     * Kept as the raw string it was given; nothing in this class parses or checks it.
     */
    private String expiryDate;

    private String businessUrlEn;

    private String businessUrlFr;

    private String departmentNameEn;

    private String departmentNameFr;

    private String imageUrlFullEn;

    private String imageUrlFullFr;

    private String imageUrlThumbEn;

    private String imageUrlThumbFr;

    private String offerDetailsEn;

    private String offerDetailsFr;

    private String offerLegalEn;

    private String offerLegalFr;

    private String offerSummaryEn;

    private String offerSummaryFr;

    private String pluCode;

    private int soldOut;

    private int valueInCents;

    public Coupon() {
    }

    /**
     * Used by CREATOR; every field value comes from readFromParcel in the order it reads them.
     */
    protected Coupon(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Takes each pair English first, then French, while getCurrent takes French first, so the two
     * orders must not be mixed up when passing values along.
     */
    public Coupon(long id, String expiryDate, String businessUrlEn, String businessUrlFr, String departmentNameEn, String departmentNameFr, String imageUrlFullEn, String imageUrlFullFr, String imageUrlThumbEn, String imageUrlThumbFr, String offerDetailsEn, String offerDetailsFr, String offerLegalEn, String offerLegalFr, String offerSummaryEn, String offerSummaryFr, String pluCode, int soldOut, int valueInCents) {
        this.id = id;
        this.expiryDate = expiryDate;
        this.businessUrlEn = businessUrlEn;
        this.businessUrlFr = businessUrlFr;
        this.departmentNameEn = departmentNameEn;
        this.departmentNameFr = departmentNameFr;
        this.imageUrlFullEn = imageUrlFullEn;
        this.imageUrlFullFr = imageUrlFullFr;
        this.imageUrlThumbEn = imageUrlThumbEn;
        this.imageUrlThumbFr = imageUrlThumbFr;
        this.offerDetailsEn = offerDetailsEn;
        this.offerDetailsFr = offerDetailsFr;
        this.offerLegalEn = offerLegalEn;
        this.offerLegalFr = offerLegalFr;
        this.offerSummaryEn = offerSummaryEn;
        this.offerSummaryFr = offerSummaryFr;
        this.pluCode = pluCode;
        this.soldOut = soldOut;
        this.valueInCents = valueInCents;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getBusinessUrlEn() {
        return businessUrlEn;
    }

    public void setBusinessUrlEn(String businessUrlEn) {
        this.businessUrlEn = businessUrlEn;
    }

    public String getBusinessUrlFr() {
        return businessUrlFr;
    }

    public void setBusinessUrlFr(String businessUrlFr) {
        this.businessUrlFr = businessUrlFr;
    }

    /**
     * Like each Context-taking getter below, passes the French field first and the English one
     * second to match getCurrent's parameters; swapping them would show the other language.
     */
    public String getBusinessUrl(Context context) {
        return getCurrent(context, businessUrlFr, businessUrlEn);
    }

    public String getDepartmentNameEn() {
        return departmentNameEn;
    }

    public void setDepartmentNameEn(String departmentNameEn) {
        this.departmentNameEn = departmentNameEn;
    }

    public String getDepartmentNameFr() {
        return departmentNameFr;
    }

    public void setDepartmentNameFr(String departmentNameFr) {
        this.departmentNameFr = departmentNameFr;
    }

    public String getDepartmentName(Context context) {
        return getCurrent(context, departmentNameFr, departmentNameEn);
    }

    public String getImageUrlFullEn() {
        return imageUrlFullEn;
    }

    public void setImageUrlFullEn(String imageUrlFullEn) {
        this.imageUrlFullEn = imageUrlFullEn;
    }

    public String getImageUrlFullFr() {
        return imageUrlFullFr;
    }

    public void setImageUrlFullFr(String imageUrlFullFr) {
        this.imageUrlFullFr = imageUrlFullFr;
    }

    public String getImageUrlFull(Context context) {
        return getCurrent(context, imageUrlFullFr, imageUrlFullEn);
    }

    public String getImageUrlThumbEn() {
        return imageUrlThumbEn;
    }

    public void setImageUrlThumbEn(String imageUrlThumbEn) {
        this.imageUrlThumbEn = imageUrlThumbEn;
    }

    public String getImageUrlThumbFr() {
        return imageUrlThumbFr;
    }

    public void setImageUrlThumbFr(String imageUrlThumbFr) {
        this.imageUrlThumbFr = imageUrlThumbFr;
    }

    public String getImageUrlThumb(Context context) {
        return getCurrent(context, imageUrlThumbFr, imageUrlThumbEn);
    }

    public String getOfferDetailsEn() {
        return offerDetailsEn;
    }

    public void setOfferDetailsEn(String offerDetailsEn) {
        this.offerDetailsEn = offerDetailsEn;
    }

    public String getOfferDetailsFr() {
        return offerDetailsFr;
    }

    public void setOfferDetailsFr(String offerDetailsFr) {
        this.offerDetailsFr = offerDetailsFr;
    }

    public String getOfferDetails(Context context) {
        return getCurrent(context, offerDetailsFr, offerDetailsEn);
    }

    public String getOfferLegalEn() {
        return offerLegalEn;
    }

    public void setOfferLegalEn(String offerLegalEn) {
        this.offerLegalEn = offerLegalEn;
    }

    public String getOfferLegalFr() {
        return offerLegalFr;
    }

    public void setOfferLegalFr(String offerLegalFr) {
        this.offerLegalFr = offerLegalFr;
    }

    public String getOfferLegal(Context context) {
        return getCurrent(context, offerLegalFr, offerLegalEn);
    }

    public String getOfferSummaryEn() {
        return offerSummaryEn;
    }

    public void setOfferSummaryEn(String offerSummaryEn) {
        this.offerSummaryEn = offerSummaryEn;
    }

    public String getOfferSummaryFr() {
        return offerSummaryFr;
    }

    public void setOfferSummaryFr(String offerSummaryFr) {
        this.offerSummaryFr = offerSummaryFr;
    }

    public String getOfferSummary(Context context) {
        return getCurrent(context, offerSummaryFr, offerSummaryEn);
    }

    public String getPluCode() {
        return pluCode;
    }

    public void setPluCode(String pluCode) {
        this.pluCode = pluCode;
    }

    public int getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(int soldOut) {
        this.soldOut = soldOut;
    }

    public int getValueInCents() {
        return valueInCents;
    }

    public void setValueInCents(int valueInCents) {
        this.valueInCents = valueInCents;
    }

    /**
     * Returns fr only when getLanguage() is exactly "fr". Any other value, including "FR" or
     * "fr-CA", gives en. There is no fallback, so a null French field is returned as null even
     * when the English one is set. getLanguage() must not return null, because equals is called
     * on it.
     */
    private String getCurrent(Context context, String fr, String en) {
        if (!AppPreferences.getInstance(context).getLanguage().equals("fr")) {
            return en;
        }
        return fr;
    }

    /**
     * Nothing clipped-related is stored on the coupon or written to its Parcel; AppConfig is asked
     * on every call using only the id.
     */
    public boolean isClipped() {
        return AppConfig.isClipped(this.id);
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal before any type test, and null is never equal.
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        }

        long otherId;
        // A ClippedCoupon counts as equal when its getId() matches, so a plain coupon and a
        // clipped one with the same id compare equal; any object of neither type gives false.
        if (o instanceof ClippedCoupon) {
            otherId = ((ClippedCoupon) o).getId();
        } else if (o instanceof Coupon) {
            otherId = ((Coupon) o).getId();
        }
        else {
            return false;
        }

        // Only ids are compared; for example two coupons with id 42 but different summaries are
        // equal.
        return this.id == otherId;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals, so coupons with the same id share a hash code in
        // sets and maps.
        return Objects.hash(this.id);
    }

    @Override
    public int describeContents() {
        // Zero tells the Parcelable framework the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: one long, sixteen strings, then two ints.
     * Parcel values carry no names, so a field added, removed or moved in only one of the two
     * methods shifts every later read onto the wrong value.
     */
    private void readFromParcel(Parcel in) {
        this.id = in.readLong();
        this.expiryDate = in.readString();
        this.businessUrlEn = in.readString();
        this.businessUrlFr = in.readString();
        this.departmentNameEn = in.readString();
        this.departmentNameFr = in.readString();
        this.imageUrlFullEn = in.readString();
        this.imageUrlFullFr = in.readString();
        this.imageUrlThumbEn = in.readString();
        this.imageUrlThumbFr = in.readString();
        this.offerDetailsEn = in.readString();
        this.offerDetailsFr = in.readString();
        this.offerLegalEn = in.readString();
        this.offerLegalFr = in.readString();
        this.offerSummaryEn = in.readString();
        this.offerSummaryFr = in.readString();
        this.pluCode = in.readString();
        this.soldOut = in.readInt();
        this.valueInCents = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.expiryDate);
        dest.writeString(this.businessUrlEn);
        dest.writeString(this.businessUrlFr);
        dest.writeString(this.departmentNameEn);
        dest.writeString(this.departmentNameFr);
        dest.writeString(this.imageUrlFullEn);
        dest.writeString(this.imageUrlFullFr);
        dest.writeString(this.imageUrlThumbEn);
        dest.writeString(this.imageUrlThumbFr);
        dest.writeString(this.offerDetailsEn);
        dest.writeString(this.offerDetailsFr);
        dest.writeString(this.offerLegalEn);
        dest.writeString(this.offerLegalFr);
        dest.writeString(this.offerSummaryEn);
        dest.writeString(this.offerSummaryFr);
        dest.writeString(this.pluCode);
        dest.writeInt(this.soldOut);
        dest.writeInt(this.valueInCents);
    }

    /**
     * Android's Parcelable machinery looks up this static CREATOR to rebuild coupons;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

}
