/*
 * Runs the chapter move on the IO dispatcher so its blocking file and database work stays off the
 * caller's thread, and suspends until MoveContentChapters.run returns.
 */
package io.audioengine.mobile

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MoveContentTask(private val manager: StorageManager, private val contentId: String, private val content: Content,
                      private val sourcePath: String, private val destinationPath: String, private val sourceDirectory: File, private val destinationDirectory: File) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            MoveContentChapters(manager, contentId, content, sourcePath, destinationPath, sourceDirectory, destinationDirectory).run()
        }
    }
}
