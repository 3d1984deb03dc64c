/*
 * Holds a library's longitude and latitude as nullable Doubles, filled from JSON by Jackson and
 * passed on as a Parcelable or Serializable. Both directions of parcelling use the same order,
 * longitude then latitude.
 */
package com.calveto.android.server.model.libraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Coordination for the library location
 *
 */
public class EPFCoords implements Serializable, Parcelable
{

    private static final long serialVersionUID = 3908834979509854559L;

    @JsonProperty("longitude")
    private Double longitude;


    @JsonProperty("latitude")
    private Double latitude;


    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeDouble so a null coordinate survives the round trip.
        // writeDouble takes a primitive, and unboxing a null would throw.
        dest.writeValue(this.longitude);
        dest.writeValue(this.latitude);
    }

    public EPFCoords() {
    }

    private EPFCoords(Parcel in) {
        // readValue returns an Object, which is cast back to Double. The reads must follow the
        // write order, or longitude and latitude trade places.
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static Parcelable.Creator<EPFCoords> CREATOR = new Parcelable.Creator<EPFCoords>() {
        @Override
        public EPFCoords createFromParcel(Parcel source) {
            return new EPFCoords(source);
        }

        @Override
        public EPFCoords[] newArray(int size) {
            return new EPFCoords[size];
        }
    };
}
