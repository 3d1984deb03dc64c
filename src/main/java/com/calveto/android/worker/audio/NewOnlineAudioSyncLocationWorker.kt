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
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.worker.toAudioLocationParams
import com.calveto.android.worker.withAudioLocationParams
import com.calveto.android.worker.withExponentialBackoff
import com.calveto.android.worker.withNetworkConstraints
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

/**
 * Sends the listening position to the server (new endpoint) with the token of the library the book
 * was borrowed from; failed requests are retried once the network is back.
 */
@HiltWorker
class NewOnlineAudioSyncLocationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val audioRepo: AudioRepo,
    private val offlineRepo: OfflineRepo,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val params = inputData.toAudioLocationParams()
        if (!params.isValid()) {
            Timber.tag("NewOnlineAudioSync").e(params.describeInvalid())
            return Result.failure()
        }
        val book = audioRepo.getOfflineBook(params.productId.toInt())
        val token = offlineRepo.getLibrary(book?.libraryId)?.patronToken
            ?: offlineRepo.getCurrentPatronToken()
            ?: return Result.failure()

        return when (audioRepo.syncCurrentLocationOnlineNew(token, params)) {
            is ResultWrapper.Success -> Result.success()
            else -> Result.retry()
        }
    }

    companion object {
        /**
         * One request per book and format: a newer position replaces a pending one.
         */
        fun enqueue(context: Context, params: AudioLocationParams) {
            val request = OneTimeWorkRequestBuilder<NewOnlineAudioSyncLocationWorker>()
                .withAudioLocationParams(params)
                .withNetworkConstraints()
                .withExponentialBackoff()
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(
                "New_Online_Audio_Sync_${params.productId}_${params.formatId}",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
    }
}
