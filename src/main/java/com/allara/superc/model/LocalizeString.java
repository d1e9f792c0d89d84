/*
 * Holds one text in French and in English and returns one of them for a language code. It
 * implements Parcelable so it can pass through an Android Parcel: writeToParcel writes French then
 * English, and the Parcel constructor reads them back in that same order.
 */
package com.allara.superc.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalizeString implements Parcelable {
    private String frValue;
    private String enValue;

    public LocalizeString() {
    }

    public LocalizeString(String frValue, String enValue) {
        this.frValue = frValue;
        this.enValue = enValue;
    }

    /**
     * Reads French first and English second, which must match the write order in writeToParcel; if
     * one order changes without the other, the two values swap after unparceling.
     */
    public LocalizeString(Parcel in) {
        frValue = in.readString();
        enValue = in.readString();
    }

    public static final Creator<LocalizeString> CREATOR = new Creator<LocalizeString>() {
        @Override
        public LocalizeString createFromParcel(Parcel in) {
            return new LocalizeString(in);
        }

        @Override
        public LocalizeString[] newArray(int size) {
            return new LocalizeString[size];
        }
    };

    public String getEnValue() {
        return enValue;
    }

    public String getFrValue() {
        return frValue;
    }

    /**
     * Only the exact lower-case codes "en" and "fr" match, so "EN" or "fr-CA" returns an empty
     * string. A null lang throws NullPointerException, because equals is called on it.
     */
    public String getString(String lang) {
        if (lang.equals("en")) {
            return enValue;
        } else if (lang.equals("fr")) {
            return frValue;
        } else {
            return "";
        }
    }

    public void setEnValue(String enValue) {
        this.enValue = enValue;
    }

    public void setFrValue(String frValue) {
        this.frValue = frValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(frValue);
        dest.writeString(enValue);
    }
}
