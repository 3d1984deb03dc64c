package com.calveto.android.worker.audio

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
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
import timber.log.Timber

/**
 * Stores the listening position in the local book record (part and chapter as text).
 */
@HiltWorker
class NewOfflineAudioSyncLocationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val audioRepo: AudioRepo,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val params = inputData.toAudioLocationParams()
        if (!params.isValid()) {
            Timber.tag("NewOfflineAudioSync").e(params.describeInvalid())
            return Result.failure()
        }
        val result = audioRepo.syncCurrentLocationOfflineNew(
            productId = params.productId.toString(),
            partNumber = params.chapterPart,
            chapterNumber = params.chapterNumber.toString(),
            position = params.position,
            readPercentage = params.percentage,
        )
        return if (result is ResultWrapper.Success) Result.success() else Result.failure()
    }

    companion object {
        fun enqueue(context: Context, params: AudioLocationParams) {
            val request = OneTimeWorkRequestBuilder<NewOfflineAudioSyncLocationWorker>()
                .withAudioLocationParams(params)
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(
                "New_Offline_Audio_Sync_${params.productId}_${params.formatId}",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
    }
}
