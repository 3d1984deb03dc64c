/*
 * Groups four named links from a JSON "links" object, logo, next, _self and auth, each one an
 * EPFAuth holding rel and href. Both EPFLibrary and EPFLibraryItems use it. Each EPFAuth is
 * parcelled with writeParcelable, so any link may be null and comes back null.
 */
package com.calveto.android.server.model.libraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class EPFLinks implements Serializable, Parcelable
{

    private static final long serialVersionUID = 4950418277531182912L;

    @JsonProperty("logo")
    private EPFAuth logo;

    @JsonProperty("next")
    private EPFAuth next;

    /**
     * The JSON key includes the underscore, "_self", and maps to this field as written.
     */
    @JsonProperty("_self")
    private EPFAuth _self;

    @JsonProperty("auth")
    private EPFAuth auth;


    public EPFAuth getLogo() {
        return logo;
    }

    public void setLogo(EPFAuth logo) {
        this.logo = logo;
    }

    public EPFAuth getNext() {
        return next;
    }

    public void setNext(EPFAuth next) {
        this.next = next;
    }

    public EPFAuth get_self() {
        return _self;
    }

    public void set_self(EPFAuth _self) {
        this._self = _self;
    }

    public EPFAuth getAuth() {
        return auth;
    }

    public void setAuth(EPFAuth auth) {
        this.auth = auth;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four links are written in the fixed order logo, next, _self, auth. The private
        // constructor must read them in that same order, or they come back under the wrong names.
        dest.writeParcelable(this.logo, 0);
        dest.writeParcelable(this.next, 0);
        dest.writeParcelable(this._self, 0);
        dest.writeParcelable(this.auth, 0);
    }

    public EPFLinks() {
    }

    private EPFLinks(Parcel in) {
        // Passing EPFAuth's class loader lets readParcelable locate EPFAuth.CREATOR for each
        // entry.
        this.logo = in.readParcelable(EPFAuth.class.getClassLoader());
        this.next = in.readParcelable(EPFAuth.class.getClassLoader());
        this._self = in.readParcelable(EPFAuth.class.getClassLoader());
        this.auth = in.readParcelable(EPFAuth.class.getClassLoader());
    }

    /**
     * Android looks this factory up by name. EPFLibraryItems uses it when it reads its nested
     * links.
     */
    public static Parcelable.Creator<EPFLinks> CREATOR = new Parcelable.Creator<EPFLinks>() {
        @Override
        public EPFLinks createFromParcel(Parcel source) {
            return new EPFLinks(source);
        }

        @Override
        public EPFLinks[] newArray(int size) {
            return new EPFLinks[size];
        }
    };
}
