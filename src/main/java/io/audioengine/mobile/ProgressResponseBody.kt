package io.audioengine.mobile

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

internal class ProgressResponseBody constructor(
  private val responseBody: ResponseBody,
  private val progressListener: ProgressListener,
  private val download: Download,
  private val chapter: Chapter
) : ResponseBody() {

  private var bufferedSource: BufferedSource? = null

  private val totalLength = responseBody.contentLength()

  override fun contentLength(): Long = responseBody.contentLength()

  override fun contentType(): MediaType? = responseBody.contentType()

  override fun source(): BufferedSource {
    // Created once so every caller shares one wrapped source and the byte count is not reset.
    if (bufferedSource == null) {
      bufferedSource = responseBody.source().wrapSource().buffer()
    }
    return bufferedSource as BufferedSource
  }

  private fun Source.wrapSource(): Source = object: ForwardingSource(this) {

    var totalBytesRead = 0L

    var percent = 0
    var lastPercent = 0

    override fun read(sink: Buffer, byteCount: Long): Long {
      val bytesRead = super.read(sink, byteCount)

      // -1 signals end of stream and must not be added to the total.
      totalBytesRead += if (bytesRead != -1L) bytesRead else 0

      // Avoids division by zero or a negative percent when the length is 0 or unknown (-1). For example, 512 of 2048 bytes gives 25.
      if (totalLength > 0L) {
        percent = (100 * totalBytesRead / totalLength).toInt()
      }

      // At 100 and at end of stream every read reports, so the final read returning -1 always delivers finished = true.
      if (percent != lastPercent || percent == 100 || bytesRead == -1L) {
        // Only update on significant changes
        lastPercent = percent
        progressListener.onProgress(download, chapter, totalBytesRead, totalLength, bytesRead == -1L)
      }
      return bytesRead
    }
  }
}
