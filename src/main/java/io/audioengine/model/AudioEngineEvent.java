/*
 * An exception type that also serves as an event record. It adds a string id and an error flag to
 * the code and messages held by AudioEngineException, and defines the numeric codes as Integer
 * constants. The constructors pass code, then message, then short message up to the parent in
 * increasing detail.
 */
package io.audioengine.model;

import io.audioengine.exceptions.AudioEngineException;

public class AudioEngineEvent extends AudioEngineException {

    /**
     * Codes are grouped by their tens digit, as the comment and blank lines show: 31000–31001
     * general, 31010–31013 request lookups, 31030 audio key, and 31050–31054 network and access.
     */
    public static final Integer NOT_INITIALIZED = 31000;
    public static final Integer ILLEGAL_ARGUMENT = 31001;

    // request errors
    public static final Integer CONTENT_NOT_FOUND = 31010;
    public static final Integer CHAPTER_NOT_FOUND = 31011;
    public static final Integer AUDIO_NOT_FOUND = 31012;
    public static final Integer ERROR_RETRIEVING_PLAYLIST = 31013;
    public static final Integer AUDIO_KEY_ERROR = 31030;

    public static final Integer NETWORK_ERROR = 31050;
    public static final Integer HTTP_ERROR = 31051;
    public static final Integer UNAUTHORIZED = 31052;
    public static final Integer FORBIDDEN = 31053;

    public static final Integer CONTENT_NOT_PART_OF_ACCOUNT = 31054;

    public String id;
    private boolean isError;

    /**
     * Calls the parent's no-argument constructor, so code and messages keep whatever defaults it
     * sets.
     */
    public AudioEngineEvent(String id) {
        this.id = id;
        this.isError = false;
    }

    public AudioEngineEvent(String id, int code, boolean isError) {
        super(code);
        this.id = id;
        this.isError = isError;
    }

    public AudioEngineEvent(String id, int code, boolean isError, String message) {
        super(code, message);
        this.id = id;
        this.isError = isError;
    }

    public AudioEngineEvent(String id, int code, boolean isError, String message, String shortMessage) {
        super(code, message, shortMessage);
        this.id = id;
        this.isError = isError;
    }

    public boolean isError() {
        return isError;
    }
}
