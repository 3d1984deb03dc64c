/*
 * Fetches one library by id in a background job and stores it through the offline repository,
 * retrying when the fetch does not succeed. enqueueLibrarySync puts the id into the input data and
 * schedules a one-time request that waits for a network connection. doWork reads that id back on
 * the IO dispatcher and fetches the library. It passes a successful result to processLibraryData,
 * which picks the storage call by the library's offline flag.
 */
package com.calveto.android.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.calveto.android.domain.Library
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.model.repository.Repository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltWorker
class SyncLibraryWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val offlineRepo: OfflineRepo,
    private val repo: Repository
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // A missing id falls back to -1, which is passed to the fetch unchanged.
            val libraryId = inputData.getInt(KEY_LIBRARY_ID, -1)
            val libraryResult = repo.fetchLibrary(libraryId)

            // Called regardless of the fetch outcome; its result is not used here.
            repo.getProfile(libraryId)

            // Any result other than Success returns retry, so WorkManager reschedules the job
            // instead of failing it.
            when (libraryResult) {
                is ResultWrapper.Success -> processLibraryData(libraryResult.value)
                else -> Result.retry()
            }
        }
    }

    private suspend fun processLibraryData(library: Library): Result {
        // Only an explicit false takes the updateLibrary path; true, and null if the flag is
        // nullable, go to updateLibraryOffline.
        if (library.isOffline == false) {
            offlineRepo.updateLibrary(library)
        } else {
            offlineRepo.updateLibraryOffline(library)
        }

        // Success is reported whichever branch ran, since neither update call's outcome is
        // checked.
        return Result.success()
    }

    companion object {

        private const val KEY_LIBRARY_ID = "key_library_id"

        private fun buildConstraints() = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        fun enqueueLibrarySync(context: Context, libraryId: Int) {
            val syncRequest = OneTimeWorkRequest.Builder(SyncLibraryWorker::class.java)
                .setConstraints(buildConstraints())
                .setInputData(
                    Data.Builder()
                        .putInt(KEY_LIBRARY_ID, libraryId)
                        .build()
                )
                .build()

            // The work name is unique per id, and KEEP ignores a new request for that id while an
            // earlier one is still pending.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "Sync_library_$libraryId",
                ExistingWorkPolicy.KEEP,
                syncRequest
            )
        }

    }
}
