/*
 * Describes one library from the JSON list: name, address lines, country and state, time zone, UTC
 * offset, portal id, coordinates and links. Jackson fills the private fields directly because
 * there are no setters. The object then travels as a Parcelable and nests EPFCoords and EPFLinks
 * through their own CREATORs. getLocation combines the country code and the state into a display
 * string.
 */
package com.calveto.android.server.model.libraries;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

@DatabaseTable
public class EPFLibraryItems implements Parcelable,
        Serializable {
    private static final long serialVersionUID = -3536553888834598899L;

    /* ****************** Instance Variables ********************* */
    private int id;

    @JsonProperty("country")
    private String mCountry;

    @JsonProperty("url")
    private String mUrl;

    @JsonProperty("hostStub")
    private String mHostStub;

    @JsonProperty("links")
    private EPFLinks mLinks;

    @JsonProperty("timeZone")
    private String mTimeZone;

    @JsonProperty("utcOffset")
    private String mUTCOffset;

    @JsonProperty("state")
    private String mState;

    @JsonProperty("name")
    private String mName;

    @JsonProperty("address")
    private List<String> mAddress;

    @JsonProperty("portalId")
    private Integer mPortalID;

    @JsonProperty("coords")
    private EPFCoords mCoords;


    public EPFLibraryItems() {

    }

    /* ****************** Getters and Setters ********************* */

    public int getId() {
        return id;
    }

    public EPFCoords getCoords() {
        return mCoords;
    }

    public Integer getPortalID() {
        return mPortalID;
    }

    public List<String> getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public String getState() {
        return mState;
    }

    public String getUTCOffset() {
        return mUTCOffset;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public EPFLinks getLinks() {
        return mLinks;
    }

    public String getHostStub() {
        return mHostStub;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getCountry() {
        return mCountry;
    }

    /* ***************** Parcel *********************** */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract for the private constructor. Each field must be read
        // back in the same order and with the matching call, or every later field gets the wrong
        // data.
        dest.writeInt(this.id);
        // writeParcelable writes the class name and then the object, so a null mCoords is stored
        // as a null marker and read back as null.
        dest.writeParcelable(this.mCoords, 0);
        // writeValue keeps a null portal id, which writeInt could not do.
        dest.writeValue(this.mPortalID);
        // writeList writes each address line with writeValue, so readArrayList gets them back as
        // Strings in the same order.
        dest.writeList(this.mAddress);
        dest.writeString(this.mName);
        dest.writeString(this.mState);
        dest.writeString(this.mUTCOffset);
        dest.writeString(this.mTimeZone);
        dest.writeParcelable(this.mLinks, 0);
        dest.writeString(this.mHostStub);
        dest.writeString(this.mUrl);
        dest.writeString(this.mCountry);
    }

    private EPFLibraryItems(Parcel in) {
        this.id = in.readInt();
        this.mCoords = in.readParcelable(EPFCoords.class.getClassLoader());
        this.mPortalID = (Integer) in.readValue(Integer.class.getClassLoader());
        // readArrayList returns a raw ArrayList, and the class loader is used to resolve its
        // elements.
        this.mAddress = in.readArrayList(String.class.getClassLoader());
        this.mName = in.readString();
        this.mState = in.readString();
        this.mUTCOffset = in.readString();
        this.mTimeZone = in.readString();
        // EPFLinks' class loader lets readParcelable find EPFLinks.CREATOR.
        this.mLinks = in.readParcelable(EPFLinks.class.getClassLoader());
        this.mHostStub = in.readString();
        this.mUrl = in.readString();
        this.mCountry = in.readString();
    }

    /**
     * mCountry must not be null, because the Locale constructor throws NullPointerException on
     * null. An empty language with mCountry as the region makes getDisplayCountry return the
     * country's name in the device's default locale.
     */
    public String getLocation() {
        Locale loc = new Locale("", mCountry);
        String country = loc.getDisplayCountry();
        // If a country name is found, state "CA" and country "US" give "CA, United States", and a
        // missing state gives only the country name. If the country name is empty, for example
        // when mCountry is "", only mState is returned, and it may be null.
        if (!TextUtils.isEmpty(country))
            return TextUtils.isEmpty(mState) ? country : (mState + ", " + country);
        else
            return mState;
    }

    /**
     * Android looks this factory up by name when EPFLibraryItems is read back from a Parcel.
     */
    public static Creator<EPFLibraryItems> CREATOR = new Creator<EPFLibraryItems>() {
        @Override
        public EPFLibraryItems createFromParcel(Parcel source) {
            return new EPFLibraryItems(source);
        }

        @Override
        public EPFLibraryItems[] newArray(int size) {
            return new EPFLibraryItems[size];
        }
    };

}
