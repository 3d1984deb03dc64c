/*
 * Declares an encoder that turns one byte array into another, failing with EncoderException.
 */
package io.audioengine.codec;

public interface BinaryEncoder extends Encoder {
    byte[] encode(byte[] source) throws EncoderException;
}
