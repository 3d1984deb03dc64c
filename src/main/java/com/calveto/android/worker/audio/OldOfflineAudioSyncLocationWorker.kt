package com.calveto.android.worker.audio

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.model.repository.AudioRepo
import com.calveto.android.worker.toAudioLocationParams
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Stores the listening position in the local book record, with part and chapter as numbers.
 */
@HiltWorker
class OldOfflineAudioSyncLocationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val audioRepo: AudioRepo,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val params = inputData.toAudioLocationParams()
        val part = params.chapterPart.toIntOrNull()
        if (!params.isValid() || part == null) return Result.failure()
        val result = audioRepo.syncCurrentLocationOfflineOld(
            productId = params.productId.toString(),
            part = part,
            chapter = params.chapterNumber,
            position = params.position,
            readPercentage = params.percentage,
        )
        return if (result is ResultWrapper.Success) Result.success() else Result.failure()
    }
}
