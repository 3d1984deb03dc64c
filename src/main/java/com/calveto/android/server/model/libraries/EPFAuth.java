/*
 * Holds one link entry, a rel name and an href string, filled from JSON by Jackson and passed
 * between Android components as a Parcelable or through Java serialization. writeToParcel and the
 * private Parcel constructor must handle the two strings in the same order, rel then href, or the
 * values come back swapped.
 */
package com.calveto.android.server.model.libraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * data for EPFAuth.java object
 *
 */
public class EPFAuth implements Serializable, Parcelable
{


    private static final long serialVersionUID = -2438259720459777836L;

    @JsonProperty("rel")
    private String rel;

    @JsonProperty("href")
    private String href;


    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rel);
        dest.writeString(this.href);
    }

    public EPFAuth() {

    }

    /**
     * Reads back in the order writeToParcel wrote. writeString and readString carry null, so a
     * missing rel or href stays null.
     */
    private EPFAuth(Parcel in) {
        this.rel = in.readString();
        this.href = in.readString();
    }

    /**
     * Android finds this field by name to rebuild the object from a Parcel. EPFLinks reaches it
     * through readParcelable.
     */
    public static Parcelable.Creator<EPFAuth> CREATOR = new Parcelable.Creator<EPFAuth>() {
        @Override
        public EPFAuth createFromParcel(Parcel source) {
            return new EPFAuth(source);
        }

        @Override
        public EPFAuth[] newArray(int size) {
            return new EPFAuth[size];
        }
    };
}
