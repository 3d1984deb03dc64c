/*
 * Moves one content item's chapter audio files from a source path to a destination path and
 * reports each step on the manager's event bus. run reads the chapter list once from the
 * persistence engine and posts a start event. Each chapter is then copied through a
 * progress-reporting source, its old file is deleted, and its database URL is pointed at the new
 * file. After the loop, the audio root switches to the destination and the source directory is
 * removed. Copy, directory or stream failures post an error, clear the id from movingIds and call
 * moveFilesInto to return already moved files.
 */
package io.audioengine.mobile

import java.io.File

import kotlin.math.ceil

import okio.buffer
import okio.sink
import okio.source

import timber.log.Timber

internal class MoveContentChapters(private val manager: StorageManager, private val contentId: String, private val content: Content,
                          private val sourcePath: String, private val destinationPath: String, private val sourceDirectory: File, private val destinationDirectory: File) {
    fun run() {
        // take(1) handles only the first emitted chapter list, so the completion handler runs
        // right after it.
        manager.persistenceEngine.getChapters(contentId).take(1).subscribe({ chapters ->
            Timber.d("Got ${chapters.size} chapters to move. Sending MOVE_STARTED event.")
            manager.eventBus.post(DownloadEvent(isError = false, code = 40200,
                message = "Content move started.", content = content))
            chapters.forEach { chapter ->
                Timber.d("Moving ${chapter.friendlyName()}")
                // The file name is appended with no separator, so paths are expected to end with
                // one: sourcePath "/a/c1/", contentId c1, part 2, chapter 3 gives
                // "/a/c1/c1-2-3.mp3".
                val oldFile = File("$sourcePath${manager.buildAudioFileName(contentId, chapter)}")
                // A missing source file is only logged, and the move still finishes as complete.
                if (oldFile.exists()) {
                    val newFile = File("$destinationPath${manager.buildAudioFileName(contentId, chapter)}")
                    // exists() is checked first because mkdirs() returns false for a directory
                    // that already exists.
                    if (newFile.parentFile.exists() || newFile.parentFile.mkdirs()) {
                        try {
                            val sink = newFile.sink().buffer()
                            val source = MoveProgressSource(content, chapter, oldFile,
                                object : MoveProgressListener {
                                    override fun onProgress(content: Content, chapter: Chapter, bytesRead: Long, contentLength: Long, done: Boolean) {
                                        sourceDirectory.let { directory ->
                                            val destMoveSize = manager.getDirectorySize(destinationDirectory)
                                            val sourceMoveSize = manager.getDirectorySize(directory)
                                            // Overall progress comes from directory sizes, not
                                            // bytes read; moved originals are deleted, so the two
                                            // sizes together roughly equal the whole content. With
                                            // 1 MB at the destination and 2 MB left, 1/3*100 =
                                            // 33.3 rounds up to 34.
                                            val percentMoved = ceil(destMoveSize.toFloat() / (sourceMoveSize + destMoveSize.toFloat()) * 100.0f).toInt()
                                            Timber.d("Sending MOVE_PROGRESS event!")
                                            // Chapter progress is bytes read over the chapter's
                                            // length; 512 of 2048 bytes gives 25.
                                            manager.eventBus.post(DownloadEvent(isError = false, code = 40201, content = content, chapter = chapter,
                                                    chapterPercentage = (bytesRead.toFloat()/contentLength*100).toInt(), contentPercentage = percentMoved))
                                        }
                                    }
                                }, oldFile.source())
                            // The copy must finish and the sink must close before the original is
                            // deleted, so the source is removed only after the destination is
                            // written.
                            sink.writeAll(source)
                            sink.close()
                            oldFile.source().close()
                            oldFile.delete()
                        } catch (ex: Exception) {
                            Timber.d(ex, "Exception moving audio: %s", ex.message)
                            manager.eventBus.post(DownloadEvent(isError = true, code = 40204,
                                    message = ex.message, content = content, chapter = chapter))

                            manager.movingIds.remove(contentId)
                            // Move the files back to the source location
                            manager.moveFilesInto(sourceDirectory, destinationDirectory)
                            // Returning here skips the remaining chapters and the audio-root
                            // switch, so the database keeps the source root.
                            return@subscribe
                        }

                        // Update the DB
                        manager.persistenceEngine.updateChapter(contentId, chapter.toBuilder()
                                .url(newFile.toURI().toString())
                                .build())
                        manager.eventBus.post(DownloadEvent(isError = false, code = 40202,
                                message = "Chapter move complete.", content = content, chapter = chapter))
                    } else {
                        val message = "Cannot create destination file."
                        Timber.e("Exception moving audio: $message")
                        manager.eventBus.post(DownloadEvent(isError = true, code = 40204,
                                message = message, content = content, chapter = chapter))

                        manager.movingIds.remove(contentId)
                        // Move the files back to the source location
                        manager.moveFilesInto(sourceDirectory, destinationDirectory)
                        return@subscribe
                    }
                } else {
                    // We encountered a missing chapter. Carry on.
                    Timber.e("Source file ${oldFile.absolutePath} does not exist for ${chapter.friendlyName()}!")
                }
            }
            // The root changes only after every chapter has been handled, so an earlier abort
            // leaves it unchanged.
            manager.persistenceEngine.setAudioRoot(contentId, destinationPath)
            // Anything still in the source directory is removed as well, including files that are
            // not in the chapter list.
            sourceDirectory.deleteRecursively()
            manager.eventBus.post(DownloadEvent(isError = false, code = 40203,
                    message = "Content move complete.", content = content))
        }, { ex ->
            ex.printStackTrace()
            Timber.d(ex, "Error moving content: %s", ex.message)
            // This handler covers errors from the chapter query stream, not errors from the
            // copies.
            manager.eventBus.post(DownloadEvent(isError = true, code = 40204,
                    message = ex.message, content = content))

            manager.movingIds.remove(contentId)
            // Move the files back to the source location
            manager.moveFilesInto(sourceDirectory, destinationDirectory)
        }, {
            // done
            Timber.d("Move complete.")
            // Clearing the id lets isMoving return false again, so deleteContent is allowed once
            // more.
            manager.movingIds.remove(contentId)
        })
    }
}
