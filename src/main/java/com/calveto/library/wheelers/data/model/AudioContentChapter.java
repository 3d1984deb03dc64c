/*
 * Chapter record that Realm can store and a Parcel can carry; its public fields are also reached
 * through realmGet$/realmSet$ accessors. getDurationString and getFriendlyName turn the numeric
 * fields into display text, and toString gives a short label. The Parcel constructor and
 * writeToParcel move all eight fields in declaration order.
 */
package com.calveto.library.wheelers.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.audioengine.mobile.Chapter;
import io.realm.RealmObject;
import io.realm.com_calveto_library_wheelers_data_model_AudioContentChapterRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AudioContentChapter extends RealmObject implements Parcelable,
        com_calveto_library_wheelers_data_model_AudioContentChapterRealmProxyInterface {
    public String contentId;
    public int partNumber;
    public int chapterNumber;
    /**
     * getDurationString treats this value as milliseconds, dividing it by 1000 and dropping the
     * remainder.
     */
    public long duration;
    public String path;
    public String key;
    public long size;
    public String playlistToken;

    /**
     * Context injection runs only when this instance is a Realm proxy subclass.
     */
    public AudioContentChapter() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public AudioContentChapter(Chapter chapter) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getter which formats the chapter duration for UI display.
     *
     * @return String value of the chapter duration.
     */
    public String getDurationString() {
        StringBuilder durationStr = new StringBuilder();
        // Integer division truncates, so 61999 ms becomes 61 seconds.
        int durationInSeconds = (int) (realmGet$duration() / 1000);

        // Example: 3725000 ms gives 3725 s, so hours is 1 with 125 left over, mins is 2 and secs
        // is 5, producing "01:02:05".
        int hours = durationInSeconds / 3600;
        durationInSeconds = durationInSeconds % 3600;
        int mins = durationInSeconds / 60;
        int secs = durationInSeconds % 60;

        // Hours appear only when non-zero, so 125000 ms yields "02:05". Values of 100 hours or
        // more print all their digits, because %02d only pads.
        if (hours != 0) {
            durationStr.append(String.format("%02d", hours));
            durationStr.append(":");
        }

        durationStr.append(String.format("%02d", mins));
        durationStr.append(":");
        durationStr.append(String.format("%02d", secs));

        return durationStr.toString();
    }

    /**
     * Provides a friendly name to use describing a chapter
     *
     * @return The friendly name.
     */
    public String getFriendlyName() {

        // Part 0 with chapter 0 gives "Introduction", and part 0 alone drops the part prefix. For
        // example, part 0 with chapter 3 gives "Chapter 3", while part 2 with chapter 0 gives
        // "Part 2, Chapter 0".
        String friendlyName;
        if (realmGet$partNumber() == 0 && realmGet$chapterNumber() == 0) {
            friendlyName = "Introduction";
        } else if (realmGet$partNumber() == 0) {
            friendlyName = "Chapter " + realmGet$chapterNumber();
        } else {
            friendlyName = "Part " + realmGet$partNumber() + ", Chapter " + realmGet$chapterNumber();
        }

        return friendlyName;
    }

    @Override
    public String toString() {
        // A null contentId prints as "null" through string concatenation.
        return "Content " + realmGet$contentId() + ", Part " + realmGet$partNumber() + ", Chapter " + realmGet$chapterNumber();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is contentId, part, chapter, duration, path, key, size, then token. The Parcel
        // constructor reads the same sequence, so the two must change together.
        dest.writeString(realmGet$contentId());
        dest.writeInt(realmGet$partNumber());
        dest.writeInt(realmGet$chapterNumber());
        dest.writeLong(realmGet$duration());
        dest.writeString(realmGet$path());
        dest.writeString(realmGet$key());
        dest.writeLong(realmGet$size());
        dest.writeString(realmGet$playlistToken());
    }

    protected AudioContentChapter(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Reads in the exact order writeToParcel writes, so the strings and numbers line up.
        realmSet$contentId(in.readString());
        realmSet$partNumber(in.readInt());
        realmSet$chapterNumber(in.readInt());
        realmSet$duration(in.readLong());
        realmSet$path(in.readString());
        realmSet$key(in.readString());
        realmSet$size(in.readLong());
        realmSet$playlistToken(in.readString());
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<AudioContentChapter> CREATOR = new Creator<AudioContentChapter>() {
        @Override
        public AudioContentChapter createFromParcel(Parcel in) {
            return new AudioContentChapter(in);
        }

        @Override
        public AudioContentChapter[] newArray(int size) {
            return new AudioContentChapter[size];
        }
    };

    /**
     * These implement the Realm proxy interface and, in this class, read or write the public
     * fields directly.
     */
    @Override
    public int realmGet$chapterNumber() {
        return chapterNumber;
    }

    @Override
    public String realmGet$contentId() {
        return contentId;
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public int realmGet$partNumber() {
        return partNumber;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public String realmGet$playlistToken() {
        return playlistToken;
    }

    @Override
    public long realmGet$size() {
        return size;
    }

    public void realmSet$chapterNumber(int chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public void realmSet$contentId(String contentId) {
        this.contentId = contentId;
    }

    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    public void realmSet$key(String key) {
        this.key = key;
    }

    public void realmSet$partNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public void realmSet$path(String path) {
        this.path = path;
    }

    public void realmSet$playlistToken(String playlistToken) {
        this.playlistToken = playlistToken;
    }

    public void realmSet$size(long size) {
        this.size = size;
    }

}
