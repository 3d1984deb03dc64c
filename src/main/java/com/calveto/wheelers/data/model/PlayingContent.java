/*
 * Records where audio playback stands (content id, part, chapter and position) as a Realm object.
 * It can be filled from a PlaybackEngine snapshot or set field by field.
 */
package com.calveto.wheelers.data.model;

import io.audioengine.exceptions.AudioEngineException;
import io.audioengine.mobile.play.PlaybackEngine;
import io.realm.RealmObject;

public class PlayingContent extends RealmObject {

    /**
     * This field is package-private, unlike the other fields, so classes outside this package
     * reach it only through the accessors.
     */
    String contentId;

    public int partNumber;
    public int chapterNumber;
    public long duration;
    public long position;
    public int bufferedPercentage;
    public boolean hasIntro;

    /**
     * No-argument form, as Realm requires. It starts at part 0, chapter 0 and position 0 with
     * hasIntro true, while duration and bufferedPercentage stay at 0.
     */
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
        // Reads the engine in order. If one call throws, the earlier fields keep the values
        // already read and the later ones keep the defaults above; a failure on getCurrentChapter,
        // for example, leaves contentId and partNumber set but chapter and position at 0. The
        // exception is only printed, not rethrown.
        try {
            contentId = playbackEngine.getCurrentContent();
            partNumber = playbackEngine.getCurrentPart();
            chapterNumber = playbackEngine.getCurrentChapter();
            position = playbackEngine.getPosition();
        } catch (AudioEngineException e) {
            e.printStackTrace();
        }
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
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

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    public void setBufferedPercentage(int bufferedPercentage) {
        this.bufferedPercentage = bufferedPercentage;
    }

    public boolean isHasIntro() {
        return hasIntro;
    }

    public void setHasIntro(boolean hasIntro) {
        this.hasIntro = hasIntro;
    }
}
