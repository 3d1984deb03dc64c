/*
 * Event for one download step. It adds optional content, chapter and progress percentages to the
 * id, code, success flag and message that it passes to AudioEngineEvent. Codes 40000 to 40006 name
 * lifecycle steps, 41000 and up name errors, and 42000 marks progress updates.
 */
package io.audioengine.model;

public class DownloadEvent extends AudioEngineEvent{

    public static final Integer DOWNLOAD_STARTED = 40000;
    public static final Integer CONTENT_DOWNLOAD_COMPLETED = 40001;
    public static final Integer CHAPTER_DOWNLOAD_COMPLETED = 40002;
    public static final Integer DOWNLOAD_PAUSED = 40003;
    public static final Integer DOWNLOAD_CANCELLED = 40004;
    public static final Integer DELETE_COMPLETE = 40005;
    public static final Integer DELETE_ALL_CONTENT_COMPLETE = 40006;

    public static final Integer DOWNLOAD_PROGRESS_UPDATE = 42000;

    public static final Integer UNKNOWN_DOWNLOAD_ERROR = 41000;
    public static final Integer CHAPTER_ALREADY_DOWNLOADED = 41003;

    public static final Integer CHAPTER_ALREADY_DOWNLOADING = 41004;

    public static final Integer ERROR_DOWNLOADING_FILE = 41021;

    @Override
    public String toString() {
        // Uses the id and code inherited from AudioEngineEvent; the message, chapter and
        // percentages are left out.
        return "Download Event " + id + ": " + code;
    }

    /**
     * Each longer constructor sets fields that the shorter ones leave null; with this one,
     * content, chapter and both percentages stay null.
     */
    public DownloadEvent(String id, Integer code, boolean success) {
        super(id, code, success);
    }

    public DownloadEvent(String id, Integer code, boolean success, String message) {
        super(id, code, success, message);
    }

    public DownloadEvent(String id, Integer code, boolean success, String message, Content content) {
        super(id, code, success, message);
        this.content = content;
    }

    public DownloadEvent(String id, Integer code, boolean success, String message, Content content, Chapter chapter) {
        super(id, code, success, message);
        this.content = content;
        this.chapter = chapter;
    }

    /**
     * Percentages are Integer objects, so a caller can pass null for either one.
     */
    public DownloadEvent(String id, Integer code, boolean success, String message, Content content, Chapter chapter, Integer chapterPercentage, Integer contentPercentage) {
        super(id, code, success, message);
        this.content = content;
        this.chapter = chapter;
        this.chapterPercentage = chapterPercentage;
        this.contentPercentage = contentPercentage;
    }

    /**
     * The constructors above are the only code here that sets these public fields.
     */
    public Content content;
    public Chapter chapter;
    public Integer chapterPercentage;
    public Integer contentPercentage;
}
