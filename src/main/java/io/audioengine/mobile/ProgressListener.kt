package io.audioengine.mobile

/**
 *  The callback used when a chapter downloads from server.
 */
internal interface ProgressListener {
  /**
   * Called while the chapter is downloading, whenever the download
   * percentage changes and once the download has finished.
   *
   * @param bytesRead - The number of bytes that have been downloaded so far.
   * @param contentLength - The size of the chapter, in bytes.
   * @param finished - True once the end of the download has been reached.
   */
  public fun onProgress(
    download: Download,
    chapter: Chapter,
    bytesRead: Long,
    contentLength: Long,
    finished: Boolean
  )
}
