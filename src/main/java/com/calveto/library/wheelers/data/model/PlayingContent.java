/*
 * Records where playback of one item stands, keyed by contentId as the Realm primary key: part and
 * chapter indexes, position, total duration, buffered percentage and whether an intro is present.
 * Both constructors reset the same fields, so a new record starts at part 0, chapter 0 and
 * position 0 with hasIntro true. The bufferedPercentage and duration fields keep Java's default of
 * 0.
 */
package com.calveto.library.wheelers.data.model;

import io.audioengine.mobile.PlaybackEngine;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PlayingContent extends RealmObject {

    /**
     * Unlike the other fields this one is package-private. As the primary key, each contentId maps
     * to at most one stored record.
     */
    @PrimaryKey
    String contentId;
    public int bufferedPercentage;
    public long duration;
    public int partNumber;
    public int chapterNumber;
    public long position;
    /**
     * It defaults to true, so the content counts as having an intro until setHasIntro says
     * otherwise.
     */
    public boolean hasIntro;

    public PlayingContent() {
        partNumber = 0;
        chapterNumber = 0;
        position = 0;
        hasIntro = true;
    }

    public PlayingContent(PlaybackEngine playbackEngine) {
        partNumber = 0;
        chapterNumber = 0;
        position = 0;
        hasIntro = true;
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public String getContentId() {
        return contentId;
    }

    public long getDuration() {
        return duration;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public long getPosition() {
        return position;
    }

    public boolean isHasIntro() {
        return hasIntro;
    }

    public void setBufferedPercentage(int bufferedPercentage) {
        this.bufferedPercentage = bufferedPercentage;
    }

    public void setChapterNumber(int chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHasIntro(boolean hasIntro) {
        this.hasIntro = hasIntro;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public void setPosition(long position) {
        this.position = position;
    }

}
