/*
 * Describes one store (id, name, address, map position, phone, banner name, regular hours, branch
 * code) usable as a data-binding observable, a Parcelable and a map marker. Stores are equal when
 * their ids are equal, so setStore can refresh the other fields of an existing instance without
 * changing its identity. isInSearch filters stores by testing a term against slugged forms of the
 * name and address parts. The nested GeolocationConverter maps the LatLng to and from a JSON
 * string for database storage.
 */
package com.allara.superc.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;

import com.allara.maputils.items.MarkerItem;
import com.allara.viewutils.util.SlugUtils;
import com.allara.viewutils.util.StringUtils;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.metro.superc.R;

import java.util.ArrayList;
import java.util.List;

public class Store extends BaseObservable implements Parcelable, MarkerItem {

    private long id;
    private String name;
    private Address address;
    private LatLng geolocation;
    private String phone;
    private String bannerName;
    /**
     * Initialised at declaration so the Parcel constructor, which runs after field initialisers,
     * has a list for readTypedList to fill; the full constructor and the setter may still replace
     * it with null.
     */
    private List<OpeningHour> regularOpeningHours = new ArrayList<>();
    private String branchCode;

    public Store() {
    }

    public Store(long id, String name, Address address, LatLng geolocation, String phone,
                 String bannerName, List<OpeningHour> regularOpeningHours, String branchCode) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.geolocation = geolocation;
        this.phone = phone;
        this.bannerName = bannerName;
        this.regularOpeningHours = regularOpeningHours;
        this.branchCode = branchCode;
    }

    protected Store(Parcel in) {
        readFromParcel(in);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public LatLng getGeolocation() {
        return geolocation;
    }

    public void setGeolocation(LatLng geolocation) {
        this.geolocation = geolocation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public List<OpeningHour> getRegularOpeningHours() {
        return regularOpeningHours;
    }

    public void setRegularOpeningHours(List<OpeningHour> regularOpeningHours) {
        this.regularOpeningHours = regularOpeningHours;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    /**
     * Copies every field except id, so the receiver keeps its identity and equality; the hours
     * list and address are taken by reference, not copied.
     */
    public void setStore(Store updatedStore){
        this.name = updatedStore.getName();
        this.address = updatedStore.getAddress();
        this.geolocation = updatedStore.getGeolocation();
        this.phone = updatedStore.getPhone();
        this.bannerName = updatedStore.getBannerName();
        this.regularOpeningHours = updatedStore.getRegularOpeningHours();
        this.branchCode = updatedStore.getBranchCode();
    }

    /**
     * A blank term matches every store. Otherwise the name, then the address parts, are lowercased
     * and slugged and tested with contains; the term itself is not normalised here, so it only
     * matches when given in that same slug form. A store with no address can match only by name.
     */
    public boolean isInSearch(String searchTerm) {
        if (StringUtils.isBlank(searchTerm)) return true;
        if (normalizeString(name).contains(searchTerm)) return true;
        if (address == null) return false;

        return normalizeString(address.getPostalCode()).contains(searchTerm)
                || normalizeString(address.getStreetName()).contains(searchTerm)
                || normalizeString(address.getStreetNumber()).contains(searchTerm)
                || normalizeString(address.getCity()).contains(searchTerm)
                || normalizeString(address.getCountry()).contains(searchTerm)
                || normalizeString(address.getRegion()).contains(searchTerm)
                ;
    }

    /**
     * Null parts become "" so the contains tests never see null.
     */
    private String normalizeString(String value) {
        return value == null ? "" : SlugUtils.toSlug(value.toLowerCase());
    }

    @Override
    public MarkerOptions createMarkerOptions(Context context) {
        // The marker uses the stored geolocation, store name as title and a fixed pin icon.
        return new MarkerOptions()
                .position(geolocation)
                .title(name)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Read order must mirror writeToParcel exactly: id, address, geolocation, name, phone,
     * bannerName, hours, branchCode.
     */
    public void readFromParcel(Parcel in) {
        id = in.readLong();
        address = in.readParcelable(Address.class.getClassLoader());
        geolocation = in.readParcelable(LatLng.class.getClassLoader());
        name = in.readString();
        phone = in.readString();
        bannerName = in.readString();
        in.readTypedList(regularOpeningHours, OpeningHour.CREATOR);
        branchCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeParcelable(address, flags);
        parcel.writeParcelable(geolocation, flags);
        parcel.writeString(name);
        parcel.writeString(phone);
        parcel.writeString(bannerName);
        parcel.writeTypedList(regularOpeningHours);
        parcel.writeString(branchCode);
    }

    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    /**
     * Equality uses only the id, so two instances with different names but the same id are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        Store other = (Store) obj;

        return (id == other.id);
    }

    @Override
    public int hashCode() {
        // Casting the long id to int keeps its low 32 bits; equal ids still give equal hashes,
        // which keeps it consistent with equals.
        return (int) id;
    }

    /**
     * Null passes through as null in both directions; otherwise the LatLng is written as a JSON
     * object and rebuilt by Gson.
     */
    public static class GeolocationConverter {
        public LatLng convertToEntityProperty(String databaseValue) {
            return databaseValue == null ? null : new Gson().fromJson(databaseValue, LatLng.class);
        }

        public String convertToDatabaseValue(LatLng entityProperty) {
            return entityProperty == null ? null : new Gson().toJson(entityProperty);
        }
    }
}
