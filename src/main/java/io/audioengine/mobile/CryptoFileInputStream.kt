/*
 * Presents an encrypted file as a plain byte stream by decrypting it one block at a time. The
 * constructor hands the file stream and skey to MrCrypto through decryptFrom, and each later
 * readDecrypted call fills the buffer with the next decrypted block. bufferPos marks the next byte
 * to return and bufferLimit the number of valid bytes in a short final block. seek moves the
 * underlying file to a block boundary and leaves skipOffset, the offset inside that block, to be
 * applied at the next block refill.
 */
package io.audioengine.mobile

import io.audioengine.exceptions.AudioEngineException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import timber.log.Timber

/**
 * A {@link java.io.InputStream} that takes an encrypted file
 * and decrypts it on the fly.
 */
class CryptoFileInputStream @Throws(AudioEngineException::class, FileNotFoundException::class) constructor(
   f: File,
   private var crypto: MrCrypto,
   skey: String
) : InputStream(), SeekableInputStream {
  private val fileInputStream = FileInputStream(f)
  private val buffer: ByteArray
  private var bufferPos = 0
  private var bufferLimit = 0
  private var skipOffset = 0

  init {
    // decryptFrom must run before the buffer is sized, since blockSize is read from crypto
    // afterwards.
    crypto.decryptFrom(fileInputStream, skey)
    buffer = ByteArray(crypto.blockSize)
    // Both start at the full size so the first read() finds the buffer exhausted and loads the
    // first block.
    bufferPos = buffer.size
    bufferLimit = buffer.size
  }

  @Throws(IOException::class)
  fun seek(position: Long) {
    val chunkSize: Long = crypto.blockSize.toLong()
    val overHead = crypto.encryptedBlockSize - crypto.blockSize
    val seekChunk = position / chunkSize
    skipOffset = (position - (chunkSize * seekChunk)).toInt()
    val actualPosition: Long = (seekChunk * (chunkSize + overHead))
    Timber.d("Seeking to position: %s actual position: %s remaining: %s", position, actualPosition,
        skipOffset)
    fileInputStream.skip(actualPosition)
  }

  @Throws(IOException::class)
  override fun read(): Int {
    if (bufferPos >= buffer.size) {
      // Reset buffer pointer
      bufferPos = 0
      // Applies a pending seek offset to the first block read after seek, so that reading resumes
      // mid-block.
      if (skipOffset != 0) {
        bufferPos = skipOffset
        skipOffset = 0
      }
      // Read new chunk
      try {
        val read: Int = crypto.readDecrypted(buffer, 0)
        if (read == -1) {
          Timber.d("got -1 from crypto. returning -1")
          return -1
        }
        // A short read marks the final block; bufferLimit then stops reads at its end through the
        // else-if branch below.
        if (read < buffer.size) {
          bufferLimit = read
        }
      } catch (e: AudioEngineException) {
        throw IOException(e)
      }
    } else if (bufferPos >= bufferLimit) {
      // We are trying to read after the last entry of the last chunk. Return -1 to signal end of
      // stream.
      Timber.d("endOflastChunk returning -1")
      return -1
    }
    // Return entry
    return buffer[bufferPos++].toInt() and 0xFF
  }

  @Throws(IOException::class)
  override fun close() {
    fileInputStream.close()
  }
}
