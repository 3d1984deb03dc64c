package com.calveto.android.worker

import androidx.work.BackoffPolicy
import androidx.work.ListenableWorker
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.calveto.android.domain.AudioLocationParams
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.model.repository.OfflineRepo
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Reads the keys written by withAudioLocationParams; the key strings must match exactly.
 */
fun Data.toAudioLocationParams(): AudioLocationParams {
    // Defaults stand in for absent keys: -1 for the product id, empty strings, zero for numbers.
    val productId = getLong("key_product_id", -1)
    val formatId = getString("key_format_id") ?: ""
    val chapterId = getInt("key_chapter_id", 0)
    val partNumber = getString("key_part_number") ?: ""
    val positionId = getLong("key_position_id", 0L)
    val percentageId = getDouble("key_percentage_id", 0.0)
    val timeSpentId = getLong("key_time_spent_id", 0)

    return AudioLocationParams(
        productId = productId,
        formatId = formatId,
        chapterPart = partNumber,
        chapterNumber = chapterId,
        position = positionId,
        percentage = percentageId,
        timeSpentInSec = timeSpentId
    )
}

fun OneTimeWorkRequest.Builder.withAudioLocationParams(
    audioLocationParams: AudioLocationParams
): OneTimeWorkRequest.Builder {
    // Replaces any input data set earlier on this builder rather than merging with it.
    val inputData = Data.Builder()
        .putLong("key_product_id", audioLocationParams.productId)
        .putString("key_format_id", audioLocationParams.formatId)
        .putString("key_part_number", audioLocationParams.chapterPart)
        .putInt("key_chapter_id", audioLocationParams.chapterNumber)
        .putLong("key_position_id", audioLocationParams.position)
        .putDouble("key_percentage_id", audioLocationParams.percentage)
        .putLong("key_time_spent_id", audioLocationParams.timeSpentInSec)
        .build()

    return this.setInputData(inputData)
}

fun OneTimeWorkRequest.Builder.withNetworkConstraints(): OneTimeWorkRequest.Builder {
    return this.setConstraints(
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    )
}

/**
 * Exponential backoff from a 10-minute base, for example 10, 20, then 40 minutes on successive
 * retries.
 */
fun OneTimeWorkRequest.Builder.withExponentialBackoff(): OneTimeWorkRequest.Builder {
    return this.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.MINUTES)
}

/**
 * Unique work name shared by the avatar upload and delete, so a later choice replaces one still
 * pending.
 */
internal const val AVATAR_WORK_NAME = "Avatar_update"

/**
 * The patron token of the library the book is on loan from; for a book not stored locally, the
 * token of the current library.
 */
internal suspend fun OfflineRepo.patronTokenFor(productId: Int?): String? =
    productId?.let { getLoanBook(it) }?.let { getLibrary(it.libraryId)?.patronToken }?.ifEmpty { null }
        ?: getCurrentPatronToken()

/**
 * The online position sync of both audio engines: invalid input or no patron token fails the work,
 * a refused or failed send retries it.
 */
internal suspend fun OfflineRepo.syncAudioLocation(
    inputData: Data,
    logTag: String,
    send: suspend (token: String, params: AudioLocationParams) -> ResultWrapper<Unit>,
): ListenableWorker.Result {
    val params = inputData.toAudioLocationParams()
    if (!params.isValid()) {
        Timber.tag(logTag).w(params.describeInvalid())
        return ListenableWorker.Result.failure()
    }
    val token = patronTokenFor(params.productId.toInt()) ?: return ListenableWorker.Result.failure()
    return when (send(token, params)) {
        is ResultWrapper.Success -> ListenableWorker.Result.success()
        else -> ListenableWorker.Result.retry()
    }
}
