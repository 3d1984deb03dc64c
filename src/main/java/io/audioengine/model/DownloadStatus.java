package io.audioengine.model;

/**
 * Possible states for an AudioEngine Download.
 */
public enum DownloadStatus {
  /**
   * Download lifecycle: NOT_DOWNLOADED, DOWNLOADING, possibly PAUSED, then DOWNLOADED.
   */
  NOT_DOWNLOADED, DOWNLOADING, PAUSED, DOWNLOADED
}
