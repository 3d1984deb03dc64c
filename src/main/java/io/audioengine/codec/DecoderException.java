package io.audioengine.codec;

/**
 * Thrown by a {@link Decoder} when its input cannot be decoded.
 */
public class DecoderException extends Exception {

    /**
     * Carries only a message; no cause is attached.
     */
    public DecoderException(String message) {
        super(message);
    }
}
