/*
 * Signals that no chapter comes before the current one. All constructors delegate to
 * AudioEngineException, so only the message and cause can be filled, while code and shortMessage
 * remain null.
 */
package io.audioengine.exceptions;

/**
 * This exception is thrown when a previous chapter isn't found.
 */
public class PreviousChapterNotFoundException extends AudioEngineException {

    public PreviousChapterNotFoundException() {
    }

    public PreviousChapterNotFoundException(String message) {
        super(message);
    }

    public PreviousChapterNotFoundException(Throwable cause) {
        super(cause);
    }

    public PreviousChapterNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public PreviousChapterNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause);
    }

}
