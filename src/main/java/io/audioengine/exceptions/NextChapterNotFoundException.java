/*
 * Signals that no chapter follows the current one. All constructors delegate to
 * AudioEngineException, so only the message and cause can be filled, and code and shortMessage
 * remain null.
 */
package io.audioengine.exceptions;

/**
 * This exception is thrown when a next chapter isn't found.
 */
public class NextChapterNotFoundException extends AudioEngineException {

    public NextChapterNotFoundException() {
    }

    public NextChapterNotFoundException(String message) {
        super(message);
    }

    public NextChapterNotFoundException(Throwable cause) {
        super(cause);
    }

    public NextChapterNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public NextChapterNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause);
    }

}
