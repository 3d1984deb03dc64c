package com.calveto.android.worker.audio

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.model.repository.AudioRepo
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.worker.toAudioLocationParams
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Sends the listening position to the server through the old endpoint (position as text).
 */
@HiltWorker
class OldOnlineAudioSyncLocationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val audioRepo: AudioRepo,
    private val offlineRepo: OfflineRepo,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val params = inputData.toAudioLocationParams()
        if (!params.isValid()) return Result.failure()
        val book = audioRepo.getOfflineBook(params.productId.toInt())
        val token = offlineRepo.getLibrary(book?.libraryId)?.patronToken
            ?: offlineRepo.getCurrentPatronToken()
            ?: return Result.failure()

        return when (audioRepo.syncCurrentLocationOnlineOld(token, params)) {
            is ResultWrapper.Success -> Result.success()
            else -> Result.retry()
        }
    }
}
