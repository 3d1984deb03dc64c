/*
 * Holds one audiobook chapter's metadata as a Realm object that can also be passed between Android
 * components in a Parcel. An instance is filled from the audio engine's Chapter model, rebuilt
 * from a Parcel, or left empty for Realm to populate. Constructors, formatters and writeToParcel
 * all go through the realmGet$/realmSet$ accessors rather than the fields. Two helpers turn the
 * part and chapter numbers into a display title, and the millisecond duration into a clock string.
 */
package com.calveto.wheelers.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.audioengine.model.Chapter;
import io.realm.AudioContentChapterRealmProxyInterface;
import io.realm.RealmObject;

public class AudioContentChapter extends RealmObject implements Parcelable, AudioContentChapterRealmProxyInterface {

    /**
     * Android looks up this static field to rebuild chapters from a Parcel, and it delegates to
     * the protected Parcel constructor below.
     */
    public static final Parcelable.Creator<AudioContentChapter> CREATOR = new Parcelable.Creator<AudioContentChapter>() {
        @Override
        public AudioContentChapter createFromParcel(Parcel in) {
            return new AudioContentChapter(in);
        }

        @Override
        public AudioContentChapter[] newArray(int size) {
            return new AudioContentChapter[size];
        }
    };
    public String contentId;
    public int partNumber;
    public int chapterNumber;
    public long duration;
    public String path;
    public String key;
    public long size;
    public String playlistToken;

    /**
     * Copies all eight values from the engine's Chapter, so a field added to this class also needs
     * a line here.
     */
    public AudioContentChapter(Chapter chapter) {
        realmSet$partNumber(chapter.partNumber);
        realmSet$chapterNumber(chapter.chapterNumber);
        realmSet$duration(chapter.duration);
        realmSet$size(chapter.size);
        realmSet$path(chapter.path);
        realmSet$key(chapter.key);
        realmSet$contentId(chapter.contentId);
        realmSet$playlistToken(chapter.playlistToken);
    }

    // For Realm
    public AudioContentChapter() {

    }

    /**
     * Part 0 with chapter 0 gives "Introduction", part 0 with chapter 3 gives "Chapter 3", and
     * part 2 with chapter 5 gives "Part 2, Chapter 5".
     */
    public String getFriendlyName() {
        if (realmGet$partNumber() == 0 && realmGet$chapterNumber() == 0) {
            return "Introduction";
        } else if (realmGet$partNumber() == 0) {
            return "Chapter " + realmGet$chapterNumber();
        } else {
            return "Part " + realmGet$partNumber() + ", Chapter " + realmGet$chapterNumber();
        }
    }

    @Override
    public String toString() {
        return "Content " + realmGet$contentId() + ", Part " + realmGet$partNumber() + ", Chapter " + realmGet$chapterNumber();
    }

    public String getDurationString() {
        StringBuilder builder = new StringBuilder();

        // The division truncates leftover milliseconds, so 65,999 ms counts as 65 seconds.
        int allSeconds = (int) (realmGet$duration() / 1000);

        int hours = allSeconds / 3600;
        int minutes = (allSeconds % 3600) / 60;
        int seconds = allSeconds % 60;

        // The hour field appears only when it is nonzero: 3,725,000 ms gives 3725 s, then 1 h, 2
        // min and 5 s, shown as "01:02:05". 65,000 ms shows as "01:05".
        if (hours != 0) {
            builder.append(String.format("%02d", hours)).append(":");
        }

        builder.append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return builder.toString();
    }


    /**
     * Reads values in exactly the order writeToParcel writes them (contentId, partNumber,
     * chapterNumber, duration, path, key, size, playlistToken), and any change to one order must
     * be made to the other.
     */
    protected AudioContentChapter(Parcel in) {
        realmSet$contentId(in.readString());
        realmSet$partNumber(in.readInt());
        realmSet$chapterNumber(in.readInt());
        realmSet$duration(in.readLong());
        realmSet$path(in.readString());
        realmSet$key(in.readString());
        realmSet$size(in.readLong());
        realmSet$playlistToken(in.readString());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(realmGet$contentId());
        parcel.writeInt(realmGet$partNumber());
        parcel.writeInt(realmGet$chapterNumber());
        parcel.writeLong(realmGet$duration());
        parcel.writeString(realmGet$path());
        parcel.writeString(realmGet$key());
        parcel.writeLong(realmGet$size());
        parcel.writeString(realmGet$playlistToken());
    }

    /**
     * Returning 0 marks the parcel as carrying no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String realmGet$contentId() {
        return contentId;
    }

    @Override
    public void realmSet$contentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public int realmGet$partNumber() {
        return partNumber;
    }

    @Override
    public void realmSet$partNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    @Override
    public int realmGet$chapterNumber() {
        return chapterNumber;
    }

    @Override
    public void realmSet$chapterNumber(int chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public long realmGet$size() {
        return size;
    }

    @Override
    public void realmSet$size(long size) {
        this.size = size;
    }

    @Override
    public String realmGet$playlistToken() {
        return playlistToken;
    }

    @Override
    public void realmSet$playlistToken(String playlistToken) {
        this.playlistToken = playlistToken;
    }
}
