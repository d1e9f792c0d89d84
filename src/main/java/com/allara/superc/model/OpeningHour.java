/*
 * Stores one opening and closing time pair as strings and lets it travel between Android
 * components as a Parcelable. The nested HourConverter turns a list of these into a JSON string
 * and back with Gson for storing in a database column.
 */
package com.allara.superc.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OpeningHour implements Parcelable{

    private String openTime;
    private String closeTime;

    public OpeningHour() {
    }

    /**
     * Used by CREATOR; reading is shared with readFromParcel so both paths read fields in the same
     * order.
     */
    protected OpeningHour(Parcel in) {
        readFromParcel(in);
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    @Override
    public String toString() {
        // Joins the two times with " - ", e.g. "08:00" and "21:00" give "08:00 - 21:00"; null
        // times print as "null".
        return openTime + " - " + closeTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them, open then close, or the two
     * values swap.
     */
    public void readFromParcel(Parcel in) {
        this.openTime = in.readString();
        this.closeTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(openTime);
        parcel.writeString(closeTime);
    }

    public static final Creator<OpeningHour> CREATOR = new Creator<OpeningHour>() {
        @Override
        public OpeningHour createFromParcel(Parcel in) {
            return new OpeningHour(in);
        }

        @Override
        public OpeningHour[] newArray(int size) {
            return new OpeningHour[size];
        }
    };

    /**
     * Null converts to null in both directions; otherwise the list is written as a JSON array and
     * read back through a TypeToken so Gson builds OpeningHour elements.
     */
    public static class HourConverter {
        public List<OpeningHour> convertToEntityProperty(String databaseValue) {
            return databaseValue == null ? null : new Gson().fromJson(databaseValue,
                    new TypeToken<List<OpeningHour>>() {}.getType());
        }

        public String convertToDatabaseValue(List<OpeningHour> entityProperty) {
            return entityProperty == null ? null : new Gson().toJson(entityProperty);
        }
    }
}
