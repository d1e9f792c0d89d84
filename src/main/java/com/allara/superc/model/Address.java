/*
 * Holds six address strings and carries them two ways: as a Parcelable between Android components,
 * and as a JSON string through AddressConverter.
 */
package com.allara.superc.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A store's postal address.
 */
public class Address implements Parcelable {

    private String streetNumber;
    private String streetName;
    private String city;
    private String region;
    private String country;
    private String postalCode;

    public Address() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel has no field names, so
     * reordering either side mixes up the values.
     */
    protected Address(Parcel in) {
        streetNumber = in.readString();
        streetName = in.readString();
        city = in.readString();
        region = in.readString();
        country = in.readString();
        postalCode = in.readString();
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * One line for the store list, e.g. "123 Main Street, Montreal".
     */
    @Override
    public String toString() {
        return streetNumber + " " + streetName + ", " + city;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streetNumber);
        dest.writeString(streetName);
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(country);
        dest.writeString(postalCode);
    }

    /**
     * Android finds this static CREATOR field to rebuild Address objects, and arrays of them, from
     * a Parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * Stores the address as a JSON string. Null maps to null in both directions.
     */
    public static class AddressConverter {
        public Address convertToEntityProperty(String databaseValue) {
            // Gson maps JSON keys onto the private fields by name, so a renamed field reads as
            // null from JSON stored under the old name.
            return databaseValue == null ? null : new Gson().fromJson(databaseValue, Address.class);
        }

        public String convertToDatabaseValue(Address entityProperty) {
            // Each call makes a new Gson; null fields are left out of the JSON by Gson's default.
            return entityProperty == null ? null : new Gson().toJson(entityProperty);
        }
    }
}
