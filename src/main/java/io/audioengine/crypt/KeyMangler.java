/*
 * Converts key text to bytes and back: hex pairs to bytes, bytes to lowercase hex, and raw key
 * text through Base64.decodeBase64.
 */
package io.audioengine.crypt;

import io.audioengine.codec.binary.Base64;

import java.io.IOException;
import java.util.Formatter;

public class KeyMangler {

  @SuppressWarnings("boxing")
  public static byte[] keyStringToBytes(String key) {

    // Each byte takes two hex digits. With an odd-length string, the last substring call runs past
    // the end and throws.
    byte[] barray = new byte[key.length() / 2];
    int aindex = 0;
    for (int sindex = 0; sindex < key.length(); sindex += 2) {
      String subbed = key.substring(sindex, sindex + 2);
      Integer parsedInt = Integer.parseInt(subbed, 16);
      // byteValue keeps only the low 8 bits, so "ff" parses to 255 and is stored as -1.
      barray[aindex] = parsedInt.byteValue();
      aindex++;
    }

    return barray;

  }

  public static byte[] keyToBytes(String key) throws IOException {

    byte[] cooked;
    // getBytes uses the platform default charset.
    byte[] raw = key.getBytes();
    cooked = Base64.decodeBase64(raw);
    return cooked;

  }

  public static String bytesToKeyString(byte[] barray) {

    StringBuilder sb = new StringBuilder();
    Formatter fmt = new Formatter(sb);
    for (int i = 0; i < barray.length; i++) {
      // Masking with 0xFF makes a negative byte print as two digits, so -1 becomes "ff".
      fmt.format("%02x", barray[i] & 0xFF);
    }
    fmt.flush();
    fmt.close();
    return sb.toString();
  }

}
