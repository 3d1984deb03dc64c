/*
 * Bundles a Content object, a string list and two int durations so they can travel between Android
 * components as a Parcelable. The Content is held as its Gson JSON string, so the parcel carries
 * it as one string and Content never has to be Parcelable itself.
 */
package com.calveto.library.wheelers.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class PrepareAudio implements android.os.Parcelable {

    // Content kept as its JSON form
    private String contentChapter;
    private ArrayList<String> chapterCount;
    private int wholeBookDuration;
    private int lastChapterDuration;

    public PrepareAudio(ArrayList<String> chapterCount, int wholeBookDuration, int lastChapterDuration, Content contentChapter) {
        this.chapterCount = chapterCount;
        this.wholeBookDuration = wholeBookDuration;
        this.lastChapterDuration = lastChapterDuration;
        this.contentChapter = new Gson().toJson(contentChapter);
    }

    public ArrayList<String> getChapterCount() {
        return chapterCount;
    }

    /**
     * Each call parses the stored JSON into a new Content, so changes to the returned object are
     * not kept here; a null Content given to the constructor was stored as the text null and comes
     * back as null.
     */
    public Content getContent() {
        return new Gson().fromJson(contentChapter, Content.class);
    }

    public int getLastChapterDuration() {
        return lastChapterDuration;
    }

    public int getWholeBookDuration() {
        return wholeBookDuration;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, since Parcel values
        // carry no names.
        dest.writeString(this.contentChapter);
        dest.writeStringList(this.chapterCount);
        dest.writeInt(this.wholeBookDuration);
        dest.writeInt(this.lastChapterDuration);

    }

    public static final Parcelable.Creator<PrepareAudio> CREATOR = new Parcelable.Creator<PrepareAudio>() {
        @Override
        public PrepareAudio createFromParcel(Parcel source) {
            return new PrepareAudio(source);
        }

        @Override
        public PrepareAudio[] newArray(int size) {
            return new PrepareAudio[size];
        }
    };

    protected PrepareAudio(Parcel in) {
        this.contentChapter = in.readString();
        this.chapterCount = in.createStringArrayList();
        this.wholeBookDuration = in.readInt();
        this.lastChapterDuration = in.readInt();
    }
}
