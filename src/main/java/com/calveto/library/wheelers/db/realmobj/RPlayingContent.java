/*
 * Realm record of playback state for one content item, exposing plain getters and setters that
 * PlayingContentMapper copies to and from the model with matching types.
 */
package com.calveto.library.wheelers.db.realmobj;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RPlayingContent extends RealmObject{

    long position;
    int chapterNumber;
    long duration;
    /**
     * PlayingContentMapper reads part 0 as the intro, so the stored part number decides the
     * model's hasIntro flag.
     */
    int partNumber;
    /**
     * This is the primary key, so Realm holds at most one playback record per contentId.
     */
    @PrimaryKey String contentId;
    int bufferedPercentage;

    public void setBufferedPercentage(int bufferedPercentage) {
        this.bufferedPercentage = bufferedPercentage;
    }

    public int getBufferedPercentage() {

        return bufferedPercentage;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public void setChapterNumber(int chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
