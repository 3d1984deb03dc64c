/*
 * Signals that a requested content item could not be found. Each constructor passes its arguments
 * to AudioEngineException, so code and shortMessage are left null.
 */
package io.audioengine.exceptions;

/**
 * This exception is thrown when a content item is not found
 */
public class ContentNotFoundException extends AudioEngineException {

    public ContentNotFoundException() {
    }

    public ContentNotFoundException(String message) {
        super(message);
    }

    public ContentNotFoundException(Throwable cause) {
        super(cause);
    }

    public ContentNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ContentNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause);
    }

}
