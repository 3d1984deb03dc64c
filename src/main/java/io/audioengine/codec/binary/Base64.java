package io.audioengine.codec.binary;

/**
 * Base64 decoding of key material. Characters outside the Base64 alphabet, such as line breaks,
 * are skipped.
 */
public class Base64 {

    public static byte[] decodeBase64(byte[] base64Data) {
        // Bad padding still throws IllegalArgumentException; null input throws
        // NullPointerException.
        return java.util.Base64.getMimeDecoder().decode(base64Data);
    }
}
