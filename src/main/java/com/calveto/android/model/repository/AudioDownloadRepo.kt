/*
 * Rebuilds the list of downloaded audiobooks from the media3 DownloadManager's completed downloads
 * by grouping chapter downloads under their audiobook. It keeps only books whose download count
 * matches their chapter count, and clears the offline flag in the book DAO for the rest. The
 * lookups by product id and the combined item list each re-run that scan. Deletion removes each
 * chapter's download by its chapter key, pausing between removals, and then clears the book's
 * offline flag.
 */
package com.calveto.android.model.repository

import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import com.calveto.android.data.local.AppDatabase
import com.calveto.android.domain.audio.DownloadedAudioBook
import com.calveto.android.domain.audio.DownloadedAudioBookItem
import com.calveto.android.domain.audio.DownloadedChapter
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.domain.mapper.toBook
import com.calveto.android.service.buildMediaMetadata
import com.calveto.android.service.getDownloadsByState
import com.calveto.android.service.toDownloadInfo
import javax.inject.Singleton
import kotlinx.coroutines.delay
import timber.log.Timber

@Singleton
class AudioDownloadRepo(
    private val database: AppDatabase,
    private val downloadManager: DownloadManager
) {

    suspend fun updateBookOfflineState(productId: Int, offline: Boolean) {
        database.getBookDao().updateBookOffline(productId.toLong(), offline)
    }

    /**
     * Rescans every completed download on each call, so the cost grows with the number of
     * downloads.
     */
    suspend fun isNewAudioBookDownloaded(productId: Long): Boolean {
        val downloadedBooks = getNewDownloadedAudioBooks()
        return downloadedBooks.any { it.bookInfo.productId == productId }
    }


    suspend fun getNewDownloadedAudioBooks(): List<DownloadedAudioBook> {
        return try {
            val completedDownloads = downloadManager.getDownloadsByState(Download.STATE_COMPLETED)

            // Group downloads by AudioBook and track finished chapters
            val bookDownloadsMap = completedDownloads
                .filter { it.toDownloadInfo() != null }
                .groupBy { download ->
                    download.toDownloadInfo()!!.audioBook
                }

            // Create DownloadedAudioBook objects
            bookDownloadsMap.mapNotNull { (audioBook, downloads) ->
                if (downloads.isEmpty() || downloads.size != audioBook.chapters.size) {
                    // This runs inside the mapping, so reading the list also writes to the
                    // database.
                    updateBookOfflineState(audioBook.productId.toInt(), false)
                    return@mapNotNull null
                }

                // The index i follows the download order within the group, not the chapter number,
                // and is used as the metadata position. distinctBy keeps the first download for
                // each chapter key.
                val downloadedChapters = downloads.mapIndexed { i, download ->
                    val info = download.toDownloadInfo()!!
                    val currentChapter = info.currentChapter
                    val metadata = buildMediaMetadata(
                        position = i,
                        audioBook = info.audioBook,
                        chapter = currentChapter,
                    ).build()
                    // Attaches the freshly built metadata to the media item rebuilt from the
                    // stored download request.
                    val updatedItem = download.request.toMediaItem().buildUpon().setMediaMetadata(metadata).build()
                    DownloadedChapter(
                        mediaItem = updatedItem,
                        audioBookChapter = currentChapter,
                        chapterKey = currentChapter.chapterKey,
                        chapterName = currentChapter.chapterName,
                        number = currentChapter.number,
                        part = currentChapter.part,
                        bytesSize = download.bytesDownloaded
                    )
                }.distinctBy { it.chapterKey }
                // Sums every grouped download, including any dropped by distinctBy, so the total
                // can exceed the sum of the chapter sizes.
                val totalSize = downloads.sumOf { it.bytesDownloaded }

                DownloadedAudioBook(
                    bookInfo = audioBook,
                    chapters = downloadedChapters,
                    totalSizeBytes = totalSize
                )
            }
        } catch (e: Throwable) {
            // Failures are logged at debug level and turned into an empty list, so callers cannot
            // tell an error from having no downloads.
            Timber.tag("AudioRepo").d(e, "Error getting downloaded books")
            emptyList()
        }
    }

    suspend fun getNewDownloadedBook(productId: Long): DownloadedAudioBook? {
        return getNewDownloadedAudioBooks().firstOrNull { it.bookInfo.productId == productId }
    }

    /**
     * Works from the book's own chapter list, so it also removes downloads for partly downloaded
     * books that the listing skips, pausing 30 ms after each removal.
     */
    suspend fun deleteDownloadedBook(audioBook: NewAudioBook) {
        audioBook.chapters.forEach { chapter ->
            downloadManager.removeDownload(chapter.chapterKey)
            delay(30)
        }
        updateBookOfflineState(audioBook.productId.toInt(), false)
    }

    suspend fun deleteDownloadedBooks(downloadedAudioBookItems: List<DownloadedAudioBookItem>){
        try {
            // Only NewAudioBookItem entries are deleted; any other item kind is ignored.
            val audioBooks = downloadedAudioBookItems.filterIsInstance<DownloadedAudioBookItem.NewAudioBookItem>()

            if (audioBooks.isNotEmpty()) {
                deleteNewDownloadedBooks(audioBooks.map{ it.audioBook })
            }
        } catch (e: Throwable) {
            Timber.tag("AudioRepo").d(e, "Error deleting downloaded books")
        }
    }

    /**
     * Iterates the chapters of the downloaded view, which holds only distinct completed chapters,
     * pausing 10 ms after each removal.
     */
    private suspend fun deleteNewDownloadedBooks(audioBooks: List<DownloadedAudioBook>) {
            audioBooks.forEach { book ->
                book.chapters.forEach { chapter ->
                    downloadManager.removeDownload(chapter.chapterKey)
                    delay(10)
                }
                updateBookOfflineState(book.bookInfo.productId.toInt(), false)
            }
    }

    /**
     * Maps the stored book, returning null when the DAO has none.
     */
    suspend fun getOfflineBook(productId: Int) = database.getBookDao().getBookByProductId(productId)?.toBook()

    /**
     * The result wraps each complete book from the download scan, keyed by its product id.
     */
    suspend fun getAllDownloadedBooks(): List<DownloadedAudioBookItem>{
        val newSystemBooks = getNewDownloadedAudioBooks().map {
            DownloadedAudioBookItem.NewAudioBookItem(productId = it.bookInfo.productId, audioBook = it)
        }
        return newSystemBooks
    }
}
