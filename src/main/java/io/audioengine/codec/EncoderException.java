package io.audioengine.codec;

/**
 * Thrown by an {@link Encoder} when its input cannot be encoded.
 */
public class EncoderException extends Exception {

    /**
     * Message only; an underlying cause is not kept.
     */
    public EncoderException(String message) {
        super(message);
    }
}
