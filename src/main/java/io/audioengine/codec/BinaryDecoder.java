/*
 * Declares a decoder that turns one byte array into another, failing with DecoderException.
 */
package io.audioengine.codec;

public interface BinaryDecoder extends Decoder {
    byte[] decode(byte[] source) throws DecoderException;
}
