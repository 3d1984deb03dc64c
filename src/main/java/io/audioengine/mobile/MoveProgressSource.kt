/*
 * Wraps an okio source and reports to a listener how far a chapter file has been read, as a whole
 * percent of the file's length taken at construction. Each read adds to a running byte total, and
 * the listener is called only when that percent changes or stands at 100.
 */
package io.audioengine.mobile

import java.io.File
import okio.Buffer
import okio.ForwardingSource
import okio.Source

class MoveProgressSource(private val content: Content, private val chapter: Chapter, file: File,
                         private val progressListener: MoveProgressListener, source: Source) : ForwardingSource(source) {

  private var percent: Int = 0
  private var lastPercent: Int = 0
  private var bytesRead: Long = 0
  private var contentLength: Long = 0

  init {
    // A zero length leaves percent at 0, so the listener never fires for an empty or missing file.
    contentLength = file.length()
  }

  override fun read(sink: Buffer, byteCount: Long): Long {
    val bytesRead = super.read(sink, byteCount)
    // read () returns the number of bytes read, or -1 if this source is exhausted.
    this.bytesRead += if (bytesRead != -1L) bytesRead else 0L
    if (contentLength != 0L) {
      // Integer division truncates, so 500 of 2000 bytes gives 25 and 1999 of 2000 still gives 99.
      percent = (100L * this.bytesRead / contentLength).toInt()
    }

    // Once percent reaches 100 every read reports, including the final -1 read that passes done as
    // true.
    if (percent != lastPercent || percent == 100) {
      lastPercent = percent
      progressListener.onProgress(content, chapter, this.bytesRead, contentLength, bytesRead == -1L)
    }
    return bytesRead
  }
}
