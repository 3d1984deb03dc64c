/*
 * Signals that a requested download entry could not be found. Each constructor forwards to
 * AudioEngineException, which leaves code and shortMessage unset as null.
 */
package io.audioengine.exceptions;

/**
 * This exception is thrown when a download item is not found.
 */
public class DownloadNotFoundException extends AudioEngineException {

    public DownloadNotFoundException() {
    }

    public DownloadNotFoundException(String message) {
        super(message);
    }

    public DownloadNotFoundException(Throwable cause) {
        super(cause);
    }

    public DownloadNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public DownloadNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause);
    }

}
