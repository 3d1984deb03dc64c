/*
 * Signals that a requested chapter could not be found. Every constructor hands its arguments to
 * AudioEngineException, so code and shortMessage are always null here.
 */
package io.audioengine.exceptions;

/**
 * This exception is thrown when a chapter is not found
 */
public class ChapterNotFoundException extends AudioEngineException {

    public ChapterNotFoundException() {
    }

    public ChapterNotFoundException(String message) {
        super(message);
    }

    public ChapterNotFoundException(Throwable cause) {
        super(cause);
    }

    public ChapterNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ChapterNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause);
    }

}
