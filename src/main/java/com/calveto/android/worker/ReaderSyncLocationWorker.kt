/*
 * The position travels from enqueue to doWork only through the work input: enqueue flattens the
 * optional saved location, percentage, page and time spent into key-value pairs, and doWork
 * rebuilds a request body from them. Before sending, doWork looks up the patron token by product
 * id, and the work ends at once when none comes back. The request waits for a network connection,
 * and only a Success result ends it; every other result is retried.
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
import com.calveto.android.data.remote.entity.serialized.DtoCurrentLocationRequest
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.model.repository.ReaderRepo
import com.calveto.android.reader.core.LastSavedLocation
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the reader's position in a book to the platform with the patron token of the library the
 * book was borrowed from.
 */
@HiltWorker
class ReaderSyncLocationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val readerRepo: ReaderRepo,
    private val offlineRepo: OfflineRepo,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        val productId = inputData.getString(KEY_PRODUCT_ID) ?: return@withContext Result.failure()
        val formatId = inputData.getString(KEY_FORMAT_ID) ?: return@withContext Result.failure()
        // The lookup takes the product id as a number, so text such as "12a" reaches it as null;
        // when no token comes back the work fails outright instead of retrying.
        val token = offlineRepo.patronTokenFor(productId.toIntOrNull()) ?: return@withContext Result.failure()
        // Location fields absent from the input, as for a PDF, stay null; missing numbers fall
        // back to zero, and time spent goes as text, e.g. 95 seconds becomes "95".
        val location = DtoCurrentLocationRequest(
            url = inputData.getString(KEY_URL),
            section = inputData.getString(KEY_SECTION),
            position = inputData.getString(KEY_POSITION),
            percentage = inputData.getDouble(KEY_PERCENTAGE, 0.0),
            pageNo = inputData.getInt(KEY_PAGE_NO, 0),
            timeSpentInSec = inputData.getLong(KEY_TIME_SPENT, 0).toString(),
        )
        // Any result other than Success is retried under the request's backoff.
        when (readerRepo.syncCurrentLocation(token, productId, formatId, location)) {
            is ResultWrapper.Success -> Result.success()
            else -> Result.retry()
        }
    }

    companion object {

        /**
         * Queued work keeps its input across restarts, so renaming a key makes requests already
         * stored under the old name read it as missing: null product or format ids, hence failure,
         * and zero or null for the rest.
         */
        private const val KEY_PRODUCT_ID = "key_product_id"
        private const val KEY_FORMAT_ID = "key_format_id"
        private const val KEY_URL = "key_url"
        private const val KEY_SECTION = "key_section"
        private const val KEY_POSITION = "key_position"
        private const val KEY_PERCENTAGE = "key_percentage"
        private const val KEY_PAGE_NO = "key_page_no"
        private const val KEY_TIME_SPENT = "key_time_spent"

        /**
         * A PDF has no saved location, only its page. A newer position of the same book replaces
         * one still waiting to be sent.
         */
        fun enqueue(
            context: Context,
            productId: String,
            formatId: String,
            location: LastSavedLocation?,
            percentage: Double,
            pageNo: Int,
            timeSpentInSec: Long,
        ) {
            val request = OneTimeWorkRequestBuilder<ReaderSyncLocationWorker>()
                .setInputData(
                    workDataOf(
                        KEY_PRODUCT_ID to productId,
                        KEY_FORMAT_ID to formatId,
                        KEY_URL to location?.url,
                        KEY_SECTION to location?.section,
                        KEY_POSITION to location?.position,
                        KEY_PERCENTAGE to percentage,
                        KEY_PAGE_NO to pageNo,
                        KEY_TIME_SPENT to timeSpentInSec,
                    )
                )
                .withNetworkConstraints()
                .withExponentialBackoff()
                .build()
            // Named per book and format, e.g. product 42 and format 3 give
            // "Reader_Sync_Location_42_3", so other formats of the same book queue separately.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "Reader_Sync_Location_${productId}_$formatId",
                ExistingWorkPolicy.REPLACE,
                request,
            )
        }
    }
}
