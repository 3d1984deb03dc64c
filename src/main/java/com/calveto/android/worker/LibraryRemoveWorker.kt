/*
 * Clears one stored library in the background. enqueue stores the library id as work input and
 * schedules a one-time job. doWork reads the id back, passes it to offlineRepo.clearLibrarySafe
 * and turns that result into the job's outcome.
 */
package com.calveto.android.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.model.repository.clearLibrarySafe
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltWorker
class LibraryRemoveWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val offlineRepo: OfflineRepo,
) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        val libraryId = inputData.getInt(KEY_LIBRARY_ID, -1)
        // A missing key gives the default of -1, so any negative id is treated as absent input and
        // fails without calling the repository.
        if (libraryId < 0) return@withContext Result.failure()
        // Only a Success result counts as success; every other ResultWrapper case becomes a
        // failure, not a retry.
        when (offlineRepo.clearLibrarySafe(libraryId)) {
            is ResultWrapper.Success -> Result.success()
            else -> Result.failure()
        }
    }

    companion object {

        private const val KEY_LIBRARY_ID = "key_library_id"

        fun enqueue(context: Context, id: Int) {
            val inputData = workDataOf(KEY_LIBRARY_ID to id)

            val request = OneTimeWorkRequestBuilder<LibraryRemoveWorker>().setInputData(inputData).build()
            // There is one unique name per id, used with REPLACE, so enqueuing the same id twice
            // keeps only the newest request.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "Remove_library_$id",
                ExistingWorkPolicy.REPLACE,
                request,
            )
        }

    }
}
