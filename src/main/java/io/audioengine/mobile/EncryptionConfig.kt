package io.audioengine.mobile

import javax.crypto.Cipher

/**
 * Implementations supply a Cipher instance together with the key size paired with it.
 */
interface EncryptionConfig {
    val cipher: Cipher
    val keySize: Int

    companion object
}
