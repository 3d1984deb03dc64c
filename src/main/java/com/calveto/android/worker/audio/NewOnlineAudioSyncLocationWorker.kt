/*
 * enqueue packs the position with the shared withAudioLocationParams step and queues it to run
 * only on a network, with exponential backoff, under a name per audiobook and format. doWork
 * passes its input, a log tag and the repository's new online call to the shared syncAudioLocation
 * helper, whose result becomes the work's result.
 */
package com.calveto.android.worker.audio

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.calveto.android.domain.AudioLocationParams
import com.calveto.android.model.repository.AudioRepo
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.worker.withAudioLocationParams
import com.calveto.android.worker.withExponentialBackoff
import com.calveto.android.worker.withNetworkConstraints
import com.calveto.android.worker.syncAudioLocation
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the listening position to the platform (the position as a number), with the patron token
 * of the library the audiobook is on loan from.
 */
@HiltWorker
class NewOnlineAudioSyncLocationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val audioRepo: AudioRepo,
    private val offlineRepo: OfflineRepo,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        // The tag marks this worker's log lines and the method reference picks the repository
        // call; the old online worker reuses the same helper with its own call.
        offlineRepo.syncAudioLocation(inputData, "NewOnlineAudioSync", audioRepo::syncCurrentLocationOnlineNew)
    }

    companion object {

        /**
         * A newer position of the same audiobook replaces one still waiting for the network.
         */
        fun enqueue(context: Context, params: AudioLocationParams) {
            val request = OneTimeWorkRequestBuilder<NewOnlineAudioSyncLocationWorker>()
                .withAudioLocationParams(params)
                .withNetworkConstraints()
                .withExponentialBackoff()
                .build()
            // E.g. product 42 with format 7 is named "New_Online_Audio_Sync_Location_42_7", so
            // each format of an audiobook keeps its own pending send.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "New_Online_Audio_Sync_Location_${params.productId}_${params.formatId}",
                ExistingWorkPolicy.REPLACE,
                request,
            )
        }
    }
}
