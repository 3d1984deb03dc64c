/*
 * Decrypts a stream stored as a run of chunks, each a 16-byte IV followed by up to blockSize bytes
 * of ciphertext, and returns one chunk's plaintext per call. decryptFrom must be called first: it
 * turns a key string into an AES key spec and puts the instance in decrypt mode for that one
 * stream. readDecrypted then reads the next chunk, re-initialises the cipher with that chunk's IV
 * and decrypts into the caller's array. It returns -1 once the input is used up. The buffers,
 * cipher and end flag belong to the instance, so calls on it are not independent.
 */
package io.audioengine.mobile

import io.audioengine.exceptions.AudioEngineException
import android.content.Context
import java.io.InputStream
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import timber.log.Timber

class MrCrypto(private val context: Context, private val encryptionConfig: EncryptionConfig) {

    /**
     * Starts unselected; decryptFrom sets it once, and readDecrypted refuses to run in any other
     * state.
     */
    private var mode: Short = MODE_UNSELECTED
    private var ivSpec: IvParameterSpec? = null
    val blockSize = encryptionConfig.bufferSize
    /**
     * Ciphertext is written from offset 16 on, because the read index already counts the IV bytes;
     * the first 16 bytes are left untouched.
     */
    private val cipherBuffer = ByteArray(encryptionConfig.bufferSize + 16)
    private val blockBuffer = ByteArray(encryptionConfig.bufferSize)
    /**
     * Once set, every later readDecrypted returns -1 without touching the stream.
     */
    private var endOfStream: Boolean = false

    private val cipher : Cipher? = encryptionConfig.createCipher()
    private var secretKey : SecretKey? = null
    private var inputStream: InputStream? = null

    /**
     * Size of one stored chunk: the IV plus a full block of ciphertext.
     */
    val encryptedBlockSize: Int
        get() = blockSize + 16

    /**
     * Tests that the whole string is base64 with correct padding; deriveKey uses this only to
     * choose how to decode 32-character keys.
     */
    private fun isBase64(key: String): Boolean {
        val pattern: Pattern = Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$")
        val matcher: Matcher = pattern.matcher(key)
        return matcher.matches()
    }

    @Throws(AudioEngineException::class)
    fun decryptFrom(stream: InputStream, skey: String) {
        secretKey = deriveKey(skey)

        // Any second call throws, so one instance serves only one stream.
        if (mode != MODE_UNSELECTED)
            throw AudioEngineException("Encryption or decryption mode as already been selected for this instance.")

        inputStream = stream
        mode = MODE_DECRYPT
    }

    fun getPlainSize(encryptedSize: Long): Long {
        // Removes 16 bytes for each chunk, partial ones included: with blockSize 1000 a 2500-byte
        // file spans ceil(2500/1016) = 3 chunks, giving 2500 - 48 = 2452.
        return encryptedSize - Math.ceil((encryptedSize / encryptedBlockSize.toDouble())).toLong() * 16
    }

    @Throws(AudioEngineException::class)
    fun readDecrypted(bytes: ByteArray, off: Int): Int {
        if (mode != MODE_DECRYPT)
            throw AudioEngineException("This MrCrypto instance is not in decrypt mode. Did you rememeber to call decryptFrom ()?")

        if (endOfStream) {
            return -1
        }

        try {
            val headerSize = 16
            val iv = ByteArray(headerSize)
            var i: Int
            val size = blockSize + 16
            i = 0
            // The IV is read byte by byte; end of input before its first byte is a clean end, later
            // it is an error.
            while (i < headerSize) {
                var read = inputStream!!.read()
                if (read == -1) {
                    if (i == 0) {
                        endOfStream = true
                        return -1
                    }
                    throw AudioEngineException("end of file during header")
                }
                iv[i++] = read.toByte()
            }
            // Short reads loop until the chunk is full. A -1 ends the chunk early and sets
            // endOfStream, so this partial chunk is decrypted now and the next call returns -1.
            while (i < size) {
                var read = inputStream!!.read(cipherBuffer, i, size -i)

                if (read == -1) {
                    println("received -1 from underlying input stream")
                    endOfStream = true
                    break
                }

                i += read
            }

            ivSpec = IvParameterSpec(iv)

            if (cipher == null) {
                throw AudioEngineException("Cipher not initialized.")
            }
            // Each chunk carries its own IV, so the cipher is re-initialised for every chunk and
            // chunks decrypt on their own.
            cipher!!.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey, ivSpec)

            // Decrypt a full block only when the buffer was filled
            if (i == size) {
                return cipher!!.doFinal(cipherBuffer, 16, blockSize, bytes, off)
            } else {
                // i includes the 16 IV bytes: with blockSize 1000, a final chunk of 316 bytes
                // gives 300 ciphertext bytes. The caller's array must have room from off on, and
                // the count that doFinal writes is returned.
                return cipher!!.doFinal(cipherBuffer, 16, i - 16, bytes, off)
            }

        } catch (e: Exception) {
            // Every failure here, including this method's own AudioEngineExceptions, is rethrown
            // as a new AudioEngineException that carries e.toString().
            throw AudioEngineException(e.toString())
        }
    }

    @Throws(AudioEngineException::class)
    fun deriveKey(key: String): SecretKeySpec {
        try {
            val secretKey: SecretKeySpec
            // Keys of any length other than 32 are always decoded as base64.
            if (key.length != 32) {
                secretKey = SecretKeySpec(KeyMangler.decodeBase64Key(key), "AES")
            } else {
                // A 32-character key is read as base64 only if it matches the pattern and the
                // PLAYBACK_ERROR preferences hold no error flag for that key; otherwise it is read
                // as hex.
                if (isBase64(key) && !context.getSharedPreferences("PLAYBACK_ERROR", 0).getBoolean(key + "-playback-error", false)) {
                    secretKey = SecretKeySpec(KeyMangler.decodeBase64Key(key), "AES")
                } else {
                    secretKey = SecretKeySpec(KeyMangler.hexStringToBytes(key), "AES")
                }
            }

            return secretKey
        } catch (exception: Exception) {
            // Decoding failures are logged at debug level and then rethrown as
            // AudioEngineException with the same message.
            Timber.d(exception, "Exception: %s", exception.message)
            throw AudioEngineException(exception.message)
        }
    }

    companion object {
        private val MODE_ENCRYPT: Short = 1
        private val MODE_DECRYPT: Short = 2
        private val MODE_UNSELECTED: Short = 3
    }
}
