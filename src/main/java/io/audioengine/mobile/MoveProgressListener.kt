/*
 * Callback for a chapter's running byte count, its total length and whether reading has finished.
 */
package io.audioengine.mobile

interface MoveProgressListener {

  fun onProgress(content: Content, chapter: Chapter, bytesRead: Long, contentLength: Long, done: Boolean)
}
