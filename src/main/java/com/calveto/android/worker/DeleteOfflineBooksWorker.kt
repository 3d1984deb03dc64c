/*
 * enqueue packs the product ids into the work input as an int array, skipping an empty list, and
 * doWork later unpacks them and clears their offline flag in one repository call. The request
 * carries no network constraint or backoff policy.
 */
package com.calveto.android.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.calveto.android.model.repository.OfflineRepo
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Marks the books whose offline copies the downloaded e-books page deleted as no longer offline.
 */
@HiltWorker
class DeleteOfflineBooksWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val offlineRepo: OfflineRepo,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        // Input without the ids array can never succeed, so the work fails rather than retries.
        val productIds = inputData.getIntArray(KEY_PRODUCT_IDS) ?: return@withContext Result.failure()
        // All ids go to the repository in one call with false as the flag, e.g. ids 12 and 40
        // together.
        offlineRepo.updateBooksOffline(productIds.toList(), false)
        Result.success()
    }

    companion object {

        private const val KEY_PRODUCT_IDS = "key_product_ids"

        fun enqueue(context: Context, productIds: List<Int>) {
            // The page reports every visit, also when nothing was deleted.
            if (productIds.isEmpty()) return
            val request = OneTimeWorkRequestBuilder<DeleteOfflineBooksWorker>()
                .setInputData(workDataOf(KEY_PRODUCT_IDS to productIds.toIntArray()))
                .build()
            // Plain enqueue, not unique: each call adds its own request, so overlapping deletions
            // each run.
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
