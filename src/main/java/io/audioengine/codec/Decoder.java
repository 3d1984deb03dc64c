/*
 * Declares the general decode contract from one object to another, failing with DecoderException.
 */
package io.audioengine.codec;

public interface Decoder {
    Object decode(Object source) throws DecoderException;
}
