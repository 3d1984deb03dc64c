/*
 * Defines the checked base exception for the audio engine, holding an optional numeric code,
 * message and short message in public fields. The annotations and the constants below set the JSON
 * key names, so Gson can fill these fields straight from an error body.
 */
package io.audioengine.exceptions;

import com.google.gson.annotations.SerializedName;

/**
 * Base exception for audio engine errors; may carry a numeric code and a short message code.
 */
public class AudioEngineException extends Exception
{

    public static final String ERROR_CODE_ATTR = "error_number";

    public static final String MESSAGE_ATTR = "message";

    /**
     * The message field has no annotation, so Gson maps it by its own name, which matches
     * MESSAGE_ATTR.
     */
    public static final String SHORT_MESSAGE_ATTR = "code";

    @SerializedName(ERROR_CODE_ATTR)
    public Integer code;

    public String message;

    @SerializedName(SHORT_MESSAGE_ATTR)
    public String shortMessage;

    public AudioEngineException() {
    }

    public AudioEngineException(String message) {
        super(message);
        this.message = message;
    }

    public AudioEngineException(Integer code) {
        this.code = code;
    }

    public AudioEngineException(Integer code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public AudioEngineException(Integer code, String message, String shortMessage) {
        super(message);
        this.code = code;
        this.message = message;
        this.shortMessage = shortMessage;
    }

    /**
     * Only the cause is set here: the public message field stays null, while the inherited
     * getMessage() returns the cause's text.
     */
    public AudioEngineException(Throwable cause) {
        super(cause);
    }

    public AudioEngineException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }

    public AudioEngineException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause);
        this.message = message;
    }

}
