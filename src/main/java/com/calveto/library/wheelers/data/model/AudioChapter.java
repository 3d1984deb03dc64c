/*
 * Plain Parcelable chapter entry that Gson reads from the number, part and size keys; it is not a
 * Realm object. The Parcel constructor and writeToParcel both use the order number, size, then
 * part, which differs from the declaration order. Both methods must change together.
 */
package com.calveto.library.wheelers.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AudioChapter implements Parcelable {

    @Expose
    @SerializedName("number")
    private int number;

    @Expose
    @SerializedName("part")
    private String part;

    @Expose
    @SerializedName("size")
    private int size;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Reads the two ints before the string, exactly as writeToParcel writes them.
     */
    protected AudioChapter(Parcel in) {
        number = in.readInt();
        size = in.readInt();
        part = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int fields are written first and the string last, matching the Parcel constructor.
        dest.writeInt(number);
        dest.writeInt(size);
        dest.writeString(part);
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray returns an array
     * of nulls.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<AudioChapter> CREATOR = new Parcelable.Creator<AudioChapter>() {
        @Override
        public AudioChapter createFromParcel(Parcel in) {
            return new AudioChapter(in);
        }

        @Override
        public AudioChapter[] newArray(int size) {
            return new AudioChapter[size];
        }
    };
}
