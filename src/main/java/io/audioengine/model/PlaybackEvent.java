/*
 * Event for one playback step. It adds content, chapter, duration, position and buffered
 * percentage to the fields it passes to AudioEngineEvent. Codes 50000 to 50009 name playback steps
 * and progress updates, and 51000 and up name errors.
 */
package io.audioengine.model;

public class PlaybackEvent extends AudioEngineEvent{

    public static final Integer PLAYBACK_STARTED = 50000;
    public static final Integer CHAPTER_PLAYBACK_COMPLETED = 50001;
    public static final Integer PLAYBACK_ENDED = 50002;
    public static final Integer PLAYBACK_PAUSED = 50003;
    public static final Integer PLAYBACK_STOPPED = 50004;
    public static final Integer PLAYBACK_PREPARING = 50005;
    public static final Integer PLAYBACK_BUFFERING_STARTED = 50006;
    public static final Integer PLAYBACK_BUFFERING_ENDED = 50007;
    public static final Integer SEEK_COMPLETE = 50008;
    public static final Integer PLAYBACK_PROGRESS_UPDATE = 50009;

    public static final Integer UNKNOWN_PLAYBACK_ERROR = 51000;
    public static final Integer UNABLE_TO_AQUIRE_AUDIO_FOCUS = 51015;
    public static final Integer ERROR_PREPARING_PLAYER = 51018;
    public static final Integer NO_CURRENT_CONTENT = 51030;
    public static final Integer NO_CURRENT_CHAPTER = 51031;


    @Override
    public String toString() {
        // Prints only the code, unlike DownloadEvent, which also prints the id.
        return "PlaybackEvent " + code;
    }

    /**
     * Duration, position and buffered percentage are primitives. Every constructor except the last
     * leaves them at 0 rather than null, so a zero can mean either not set or a real zero.
     */
    public PlaybackEvent(String id, Integer code, boolean success) {
        super(id, code, success);
    }

    public PlaybackEvent(String id, Integer code, boolean success, String message) {
        super(id, code, success, message);
    }

    public PlaybackEvent(String id, Integer code, boolean success, String message, Content content) {
        super(id, code, success, message);
        this.content = content;
    }

    public PlaybackEvent(String id, Integer code, boolean success, String message, Content content, Chapter chapter) {
        super(id, code, success, message);
        this.content = content;
        this.chapter = chapter;
    }

    /**
     * bufferedPercent is stored in bufferedPercentage without a range check, so values outside 0
     * to 100 pass through unchanged.
     */
    public PlaybackEvent(String id, Integer code, boolean success, String message, Content content, Chapter chapter, long duration, long position, int bufferedPercent) {
        super(id, code, success, message);
        this.content = content;
        this.chapter = chapter;
        this.duration = duration;
        this.position = position;
        this.bufferedPercentage = bufferedPercent;
    }

    public Content content;
    public Chapter chapter;
    public long duration;
    public long position;
    public int bufferedPercentage;
}
