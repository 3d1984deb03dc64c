/*
 * Keeps the locally stored loans of one library in step with the patron's notifications feed.
 * doWork runs its steps in a fixed order: fetch the feed, possibly queue a library sync, store the
 * loan count, save the books, link them to the library, then prune downloads. The pruning runs
 * last so that its loan lookups see the rows just saved. The companion builds one-time and
 * periodic requests that carry the same three input keys and need a network connection.
 */
package com.calveto.android.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.toEntityBook
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.WheelersError
import com.calveto.android.model.repository.AudioDownloadRepo
import com.calveto.android.model.repository.AudioRepo
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.model.repository.Repository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Syncs one library's loaned books from its notifications feed; the patron token, library id and
 * last-modified value arrive as input data set by enqueue or schedule.
 */
@HiltWorker
class SyncLoanBooksWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val offlineRepo: OfflineRepo,
    private val audioRepo: AudioRepo,
    private val audioDownloadRepo: AudioDownloadRepo,
    private val repo: Repository
) : CoroutineWorker(context, workerParameters) {
    // Deletes downloaded audiobooks of this library that are no longer among the given book ids
    private suspend fun checkNewAudioBooks(libraryId: Int, bookIdList: List<Int>) {
        val downLoadedBooks = audioDownloadRepo.getNewDownloadedAudioBooks()
        // A download is checked when its loan row belongs to this library or when it has no loan
        // row at all, so a download with no loan row is pruned by any library's sync.
        downLoadedBooks.filter { downloadedAudioBook ->
            val loanedBook = offlineRepo.getLoanBook(downloadedAudioBook.bookInfo.productId.toInt())
            loanedBook?.libraryId == libraryId || loanedBook == null
        }.forEach {
            // Ids are compared as Int, so a productId of 1234L matches 1234 in bookIdList; when
            // the feed lists no books, every checked download is deleted.
            if (!bookIdList.contains(it.bookInfo.productId.toInt())) {
                audioDownloadRepo.deleteDownloadedBook(it.bookInfo)
            }
        }
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val patronToken        = inputData.getString("key_patron_token") ?: return@withContext Result.failure()
        // A missing id becomes -1, and that value flows unchanged into the library sync, the loan
        // count and the book linking.
        val libraryId          = inputData.getInt("key_library_id", -1)
        // Null when the key is absent, which counts as a change against any lastModified that the
        // feed returns.
        val previousModified   = inputData.getString("key_last_modified")

        // ── 1. Fetch notifications ─────────────────────────────────────────────
        val notificationsResult = repo.getNotifications(patronToken)
        if (notificationsResult !is ResultWrapper.Success) {
            val error = (notificationsResult as? ResultWrapper.Error)?.apiError
                ?: WheelersError.fromMessage("")
            // Every non-Success result retries, not only Error; neither request sets backoff
            // criteria, so WorkManager's default backoff applies.
            return@withContext Result.retry()
        }

        // The smart cast to Success holds here because every other case has already returned.
        val notifications = notificationsResult.value

        // ── 2. Trigger library sync if modified date changed ───────────────────
        if (notifications.lastModified != previousModified) {
            SyncLibraryWorker.enqueueLibrarySync(applicationContext, libraryId)
        }

        // ── 3. Update loan count ───────────────────────────────────────────────
        offlineRepo.updateLoanCount(notifications.loanCount, libraryId)

        // ── 4. Save books in parallel ──────────────────────────────────────────
        val books = notifications.books ?: emptyList()
        // A null book list is treated as an empty one, so the later steps act as if the library
        // has no loans.
        val entityBooks = books.map { it.toEntityBook(libraryId) }

        // async runs in the withContext scope, so all saves run concurrently on Dispatchers.IO.
        val tasks = entityBooks.map { book ->
            async { offlineRepo.saveOrUpdateLoanBook(book) }
        }
        // If any save throws, awaitAll rethrows, the remaining saves are cancelled and the
        // exception escapes doWork instead of returning retry.
        awaitAll(*tasks.toTypedArray())

        Timber.tag("SyncLoanBooksWorker").d("Synced ${entityBooks.map { it.name }} books")

        // ── 5. Link synced books to the library ────────────────────────────────
        offlineRepo.updateBooksLibrary(entityBooks.map { it.productId }, libraryId)

        // ── 6. Remove downloads of audiobooks no longer on loan ────────────────
        checkNewAudioBooks(libraryId, entityBooks.map { it.productId })

        // Success is returned even when no books were synced.
        Result.success()
    }

    companion object {
        /**
         * REPLACE cancels any pending or running one-time sync of the same library, so only the
         * newest input data is used.
         */
        fun enqueue(context: Context, library: Library) {
            val request = OneTimeWorkRequest.Builder(SyncLoanBooksWorker::class.java)
                .setConstraints(networkConstraints())
                .setInputData(inputData(library))
                .build()

            // Each library gets its own unique work so they don't replace each other
            WorkManager.getInstance(context).enqueueUniqueWork(
                "Synchronize_${library.id}",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }

        /**
         * Repeats the sync every 12 hours while online. UPDATE keeps the running schedule and only
         * refreshes the token and last-modified value it carries.
         */
        fun schedule(context: Context, library: Library) {
            val request = PeriodicWorkRequest.Builder(SyncLoanBooksWorker::class.java, 12, TimeUnit.HOURS)
                .setConstraints(networkConstraints())
                .setInputData(inputData(library))
                .build()

            // The periodic name differs from the one-time name, so a scheduled sync and an
            // immediate sync never replace each other.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "Synchronize_periodic_${library.id}",
                ExistingPeriodicWorkPolicy.UPDATE,
                request
            )
        }

        /**
         * These keys must match those read in doWork: a missing token fails the work, and a
         * missing id becomes -1.
         */
        private fun inputData(library: Library) = Data.Builder()
            .putString("key_patron_token", library.patronToken)
            .putInt("key_library_id", library.id)
            .putString("key_last_modified", library.lastModified.toString())
            .build()

        private fun networkConstraints() = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }
}
