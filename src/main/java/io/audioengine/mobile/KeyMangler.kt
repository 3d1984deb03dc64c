/*
 * Turns key text into raw bytes, from hexadecimal pairs or from Base64 over UTF-8.
 */
package io.audioengine.mobile

import android.util.Base64

internal object KeyMangler {
    @JvmStatic
    fun hexStringToBytes(keyString: String): ByteArray {
        val bytes = ByteArray(keyString.length / 2)
        var i = 0
        // Each two-character pair becomes one byte, so "0aff" gives 10 and -1; input needs even
        // length.
        while (i < keyString.length) {
            val hex = keyString.substring(i, i + 2)
            bytes[i / 2] = hex.toInt(16).toByte()
            i += 2
        }
        return bytes
    }

    @JvmStatic
    fun decodeBase64Key(key: String): ByteArray {
        return Base64.decode(key.toByteArray(charset("UTF-8")), Base64.DEFAULT)
    }
}
