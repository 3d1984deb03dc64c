package io.audioengine.mobile

import javax.crypto.Cipher

/**
 * Implementations supply a Cipher instance together with the plain size of an encrypted block.
 */
interface EncryptionConfig {
    val bufferSize: Int

    fun createCipher(): Cipher?

    companion object
}
