/*
 * Declares the general encode contract from one object to another, failing with EncoderException.
 */
package io.audioengine.codec;

public interface Encoder {
    Object encode(Object source) throws EncoderException;
}
