/*
 * Holds the signed-in user's six string fields and carries them between Android components as a
 * Parcelable. writeToParcel writes them in a fixed order, and the Parcel constructor reached
 * through CREATOR reads them back in that same order. The two-argument constructor fills only the
 * email and Facebook id, so the other four stay null until their setters run.
 */
package com.allara.superc.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user, as GET me returns it. USER_PROFILE keeps the email and, for a Facebook
 * sign-in, the Facebook user id.
 */
public class UserProfile implements Parcelable {

    private String email;
    private String facebookUserId;
    // GET me also gives the name and the loyalty card's client code (LandscapeBarcodeActivity),
    // and the surname and postal code that the profile screen edits.
    private String name;
    private String clientCode;
    private String surname;
    private String postalCode;

    public UserProfile() {
    }

    public UserProfile(String email, String facebookUserId) {
        this.email = email;
        this.facebookUserId = facebookUserId;
    }

    /**
     * These reads must keep writeToParcel's order exactly, because Parcel strings carry no names.
     * A field added to only one of the two methods, or at a different position, shifts every later
     * field onto its neighbour's value.
     */
    protected UserProfile(Parcel in) {
        email = in.readString();
        facebookUserId = in.readString();
        name = in.readString();
        clientCode = in.readString();
        surname = in.readString();
        postalCode = in.readString();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFacebookUserId() {
        return facebookUserId;
    }

    public void setFacebookUserId(String facebookUserId) {
        this.facebookUserId = facebookUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(facebookUserId);
        dest.writeString(name);
        dest.writeString(clientCode);
        dest.writeString(surname);
        dest.writeString(postalCode);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild a profile, for example
     * from an Intent extra. newArray only sizes the array, and its slots stay null.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
}
