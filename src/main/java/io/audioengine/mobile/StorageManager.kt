package io.audioengine.mobile

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.os.Environment

import androidx.preference.PreferenceManager

import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import okio.buffer
import okio.sink
import okio.source

import rx.Observable
import rx.Observer
import rx.schedulers.Schedulers

import timber.log.Timber

/**
 * Manages storage and provides access to the audio directory.
 *
 * @param context A [Context] to aid in pulling data from the preferences.
 */
internal class StorageManager(
    private val context: Context,
    internal val eventBus: DownloadEventBus,
    internal val persistenceEngine: PersistenceEngine
) : CoroutineScope {

    companion object {
        private const val ROOT_DIR_KEY = "root-dir"
        private const val DB_DIR_NAME = "db"
        private const val THUMBNAILS_DIR_NAME = "thumbnails"
        private const val AUDIO_DIR_NAME = "audio"
        private const val SIZE_LIMIT_BYTES = 10 * 1024 * 1024L //10MB
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    private val job: Job = Job()
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    internal val movingIds = ArrayList<String>()

    /**
     * Determine external storage and return the appropriate storage root directory.
     *
     * @return The [String] representing the base storage location: external or private.
     */
    private fun getStorageRoot(): String {
        // When external storage is mounted the external files dir is used, else the app's internal
        // files dir.
        return if (isStorageMounted(context.getExternalFilesDir(null))) {
            context.getExternalFilesDir(null).toString()
        } else {
            context.filesDir.absolutePath
        }
    }

    /**
     * A null path falls back to the state of the primary external storage.
     */
    fun isStorageMounted(storagePath: File?): Boolean {
        return if (storagePath != null)
            Environment.getExternalStorageState(storagePath) == Environment.MEDIA_MOUNTED
        else
            Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * Fetches the root audio directory on device.
     *
     * @return The [String] representation of the audio location.
     */
    fun getRootDir(): String {
        // A root saved under the preference key takes precedence over the computed default, which
        // is external storage if mounted, else internal storage, plus the audio subdirectory.
        return preferences.getString(ROOT_DIR_KEY, getStorageRoot() + File.separator + AUDIO_DIR_NAME)
            ?: getStorageRoot() + File.separator + AUDIO_DIR_NAME
    }

    /**
     * Fetches the directory for the specified content.
     *
     * @param contentId The ID of the content to get the path for.
     * @return The [String] representation of the content directory.
     */
    fun getContentPath(contentId: String): String {
        // A root stored for this content wins over the default. Otherwise the path is built under
        // the root dir with a trailing separator, so callers can append a file name directly.
        return persistenceEngine.getAudioRoot(contentId).toBlocking().first() ?:
                "${getRootDir()}${File.separator}$contentId${File.separator}"
    }

    /**
     * fetches the directory for the specified content as a [File].
     *
     * @param contentId The ID of the content to fetch the path for.
     * @return A [File] representing the content directory.
     */
    fun getContentDir(contentId: String): File {
        return File(getContentPath(contentId))
    }

    /**
     * Fetches the path for the specified chapter.
     *
     * @param contentId The ID of the chapter to get.
     * @param chapter The [Chapter] to fetch the path for.
     * @return A [File] for the chapter.
     * @throws IOException if the file can not be written for some reason.
     */
    @Throws(IOException::class)
    fun getChapterFile(contentId: String, chapter: Chapter): File {
        try {
            // The content path already ends with a separator, so this path holds a doubled
            // separator in the default case.
            val file = File("${getContentPath(contentId)}${File.separator}${buildAudioFileName(contentId, chapter)}")
            val parent = file.parentFile
            // Make sure directory exists
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw IOException("Unable to create directory: ${file.absolutePath}")
            }
            Timber.tag("SDCARD").d("Returning $file")
            return file
        } catch (ex: Exception) {
            throw IOException("Unable to create audio file for ${chapter.friendlyName()}")
        }
    }

    /**
     * The name is formed as contentId-part-chapter.mp3, e.g. "abc-1-3.mp3" for part 1, chapter 3.
     * Moves and reverts rebuild paths from this, so changing it orphans existing files.
     */
    internal fun buildAudioFileName(contentId: String, chapter: Chapter) = "$contentId-${chapter.part}-${chapter.chapter}.mp3"

    /**
     * Deletes the audio file for a specific chapter, and its directory if that is left empty.
     *
     * @param chapter The [Chapter] to delete.
     */
    fun deleteChapter(chapter: Chapter) {
        // Chapters with no content ID are ignored. getChapterFile may create the content directory
        // as a side effect.
        chapter.contentId?.let { contentId ->
            val file = getChapterFile(contentId, chapter)
            file.parentFile.let { parent ->
                if (file.exists()) {
                    Timber.d("Deleting chapter file ${file.absolutePath}...")
                    // The directory is removed only once this file's deletion succeeded and
                    // nothing else is left in it.
                    if (file.delete() && parent.isDirectory && parent.list().isEmpty()) {
                        parent.delete()
                    }
                }
            }
        }
    }

    /**
     * Deletes the files of the provided content, unless a move of that content is in progress.
     *
     * @param content The [Content] object to delete from the device.
     */
    fun deleteContent(content: Content) {
        // Deleting mid-move would race the copy, so a 40204 error event is sent instead.
        if (!isMoving(content.id)) {
            deleteRecursively(getContentDir(content.id))
        } else {
            eventBus.post(DownloadEvent(isError = true, code = 40204,
                message = "Cannot delete while move is in progress.", content = content))
        }
    }

    /**
     * Children go first because a directory can only be deleted once empty.
     */
    private fun deleteRecursively(path: File) {
        if (path.exists()) {
            if (path.isDirectory) {
                for (child in path.listFiles()) {
                    if (child != null) {
                        deleteRecursively(child)
                    }
                }
                path.delete()
            }
            if (path.isFile) {
                path.delete()
            }
        }
    }

    /**
     * Keeps the content's download directory in the database, so its chapters stay together
     * even if the root directory setting changes during the download.
     *
     * @param contentId The ID of the content about to be downloaded.
     */
    fun prepareForDownload(contentId: String) {
        if (persistenceEngine.getAudioRoot(contentId).toBlocking().first() == null) {
            persistenceEngine.setAudioRoot(contentId, getContentPath(contentId))
        }
    }

    /**
     * Clears download info for the content.
     *
     * @param contentId The ID of the content to clear out of the database.
     */
    fun clearDownload(contentId: String) {
        persistenceEngine.deleteAudioRoot(contentId)
    }

    /**
     * Moves all the files from one directory to another.
     *
     * @param source The [File] to move from.
     * @param destination The [File] to move the source files to.
     */
    internal fun moveFilesInto(source: File, destination: File) {
        // This reverts a move: every file in the destination is copied back into the source and
        // its chapter row repointed.
        if (destination.exists() && destination.listFiles() != null && destination.listFiles().isNotEmpty()) {
            destination.listFiles().forEach { file ->
                // Find the chapter
                val chapter = persistenceEngine.getChaptersByLocation("%${file.absolutePath}").toBlocking().first()
                // Files with no matching chapter are not copied back, but they are still deleted
                // below.
                chapter?.contentId?.let { contentId ->
                    // Move the file back to the source
                    val destFile = File(source.absolutePath + File.separator + file.name)
                    val sink = destFile.sink().buffer()
                    // The sink call already creates the file, so this check always passes and the
                    // bytes are copied.
                    if (destFile.exists()) {
                        sink.writeAll(file.source())
                    }
                    sink.close()
                    file.source().close()

                    // Update the path
                    persistenceEngine.updateChapter(contentId, chapter.toBuilder()
                            .url(destFile.toURI().toString())
                            .build())

                    // The audio root is pointed back at the source so later path lookups find the
                    // reverted files.
                    val root = persistenceEngine.getAudioRoot(contentId)
                    // Reset the root audio path in the DB
                    if (root.toBlocking().first() != source.absolutePath) {
                        persistenceEngine.setAudioRoot(contentId, source.absolutePath)
                    }
                }
                // Delete the original file
                file.delete()
            }
            // Delete the destination directory and its contents
            destination.deleteRecursively()
        }
    }

    fun verifyDownloads() {
        Timber.tag("SDCARD").d("Verifying downloads....")
        persistenceEngine.getChaptersByStatus(DownloadStatus.DOWNLOADED)
                .subscribeOn(Schedulers.io())
                .take(1)
                .subscribe { resetMissingDownloads(it) }
    }

    /**
     * Same reset as resetMissingDownloads, but for one content ID and run blocking on the caller's
     * thread.
     */
    fun verifyContent(contentId: String) {
        val chapters = persistenceEngine.getChapters(contentId).toBlocking().first()
                .filter { it.downloadStatus == DownloadStatus.DOWNLOADED }
        val values = ContentValues()

        // These values mark a chapter not downloaded and clear its path. They are applied to every
        // chapter whose file is missing.
        values.put("downloadStatus", DownloadStatus.NOT_DOWNLOADED.toString())
        values.put("path", "")

        chapters.forEach { chapter ->
            chapter.url?.let { url ->
                if (!File(URI(url)).exists()) {
                    Timber.d("Downloaded file ${chapter.url} doesn't exist! Would reset download status here!!")
                    chapter.contentId?.let { contentId ->
                        persistenceEngine.updateChapterValues(contentId, chapter, values)
                        // Clearing the audio root sends path lookups back to the default location.
                        clearDownload(contentId)
                    }
                }
            }
        }
    }

    /**
     * Marks chapters whose downloaded file is missing as not downloaded.
     */
    private fun resetMissingDownloads(chapters: List<Chapter>) {
        // Only the first emission of downloaded chapters is checked, on the io scheduler.
        Timber.tag("SDCARD").d("Got ${chapters.size} downloaded chapters.")
        val values = ContentValues()

        values.put("downloadStatus", DownloadStatus.NOT_DOWNLOADED.toString())
        values.put("path", "")

        chapters.forEach { chapter ->
            chapter.url?.let { url ->
                Timber.tag("SDCARD").d("Checking $url")
                if (!File(URI(chapter.url)).exists()) {
                    Timber.tag("SDCARD").d("Downloaded file ${chapter.url} doesn't exist! Would reset download status here!!")
                    chapter.contentId?.let { contentId ->
                        persistenceEngine.updateChapterValues(contentId, chapter, values)
                        clearDownload(contentId)
                    }
                }
            }
        }
    }

    /**
     * Takes the first batch of downloaded chapters and rewrites each URL to the local chapter file
     * URI. Errors are only logged.
     */
    fun convertOldChapters() {
        persistenceEngine.getDownloadedHttpChapters()
                .take(1)
                .flatMap { Observable.from(it) }
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Chapter> {
                    override fun onNext(chapter: Chapter) {
                        chapter.contentId?.let { contentId ->
                            chapter.toBuilder()
                                    .url(getChapterFile(contentId, chapter).toURI().toString())
                                    .build().let {
                                        persistenceEngine.updateChapter(contentId, it)
                                    }
                        }
                    }
                    override fun onCompleted() {
                    }
                    override fun onError(e: Throwable) {
                        Timber.d(e, "Error converting old chapters: %s", e.message)
                    }
                })
    }

    fun syncAudio() {
        persistenceEngine.getCorruptAudio()
                .subscribeOn(Schedulers.io())
                .take(1)
                .subscribe({ ar ->
                    Timber.d("Reverting move of %s", ar)
                    // Content with a move in progress is skipped so its files are not reverted
                    // while being copied.
                    if (!isMoving(ar.contentId)) {
                        moveFilesInto(File(ar.currentLocation), File(ar.newLocation))
                    }
                }, { ex ->
                    Timber.d(ex, "Exception getting corrupt audio: %s", ex.message)
                }, {
                    Timber.d("Done syncing audio!")
                })
    }

    /**
     * movingIds is a plain ArrayList, so this read is synchronized. The removals in
     * MoveContentChapters do not take this lock.
     */
    @Synchronized
    fun isMoving(contentId: String) = movingIds.contains(contentId)

    /**
     * Sums file sizes recursively. A missing or empty directory gives 0.
     */
    fun getDirectorySize(directory: File): Long {
        var size: Long = 0
        if (directory.exists() && directory.listFiles() != null && directory.listFiles().isNotEmpty()) {
            for (file in directory.listFiles()) {
                size += if (file.isFile) {
                    file.length()
                } else {
                    getDirectorySize(file)
                }
            }
        }
        return size
    }
}
