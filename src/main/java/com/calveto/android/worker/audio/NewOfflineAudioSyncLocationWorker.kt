/*
 * The position reaches doWork packed in the work input by the shared withAudioLocationParams step
 * and is read back by toAudioLocationParams, so the two helpers carry it between them. doWork
 * checks the parameters, turns the numeric ids into text and hands them to the repository. The
 * request has no network constraint or backoff.
 */
package com.calveto.android.worker.audio

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.calveto.android.domain.AudioLocationParams
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.model.repository.AudioRepo
import com.calveto.android.worker.toAudioLocationParams
import com.calveto.android.worker.withAudioLocationParams
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Stores the listening position (part and chapter as text) on the audiobook's row in the local
 * database.
 */
@HiltWorker
class NewOfflineAudioSyncLocationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val audioRepo: AudioRepo,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        val params = inputData.toAudioLocationParams()
        // Invalid input is logged with its reason and fails at once, since the same input would
        // fail again.
        if (!params.isValid()) {
            Timber.tag("NewOfflineAudioSync").w(params.describeInvalid())
            return@withContext Result.failure()
        }
        // The part goes on as text as it came, while the chapter number is turned into text, e.g.
        // chapter 5 is passed as "5".
        val result = audioRepo.syncCurrentLocationOfflineNew(
            productId = params.productId.toString(),
            partNumber = params.chapterPart,
            chapterNumber = params.chapterNumber.toString(),
            position = params.position,
            readPercentage = params.percentage,
        )
        // A failed store is not retried; the work simply ends as failed.
        if (result is ResultWrapper.Success) Result.success() else Result.failure()
    }

    companion object {

        fun enqueue(context: Context, params: AudioLocationParams) {
            val request = OneTimeWorkRequestBuilder<NewOfflineAudioSyncLocationWorker>()
                .withAudioLocationParams(params)
                .build()
            // Plain enqueue: every call adds separate work, with no unique name to replace an
            // older position.
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
