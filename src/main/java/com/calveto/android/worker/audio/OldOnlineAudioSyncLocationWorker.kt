package com.calveto.android.worker.audio

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.calveto.android.model.repository.AudioRepo
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.worker.syncAudioLocation
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the listening position of the older audio engine to the platform (the position as text),
 * with the patron token of the library the audiobook is on loan from.
 */
@HiltWorker
class OldOnlineAudioSyncLocationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val audioRepo: AudioRepo,
    private val offlineRepo: OfflineRepo,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        // Uses the same helper as the newer online worker; only the repository call, which sends
        // the position as text, differs.
        offlineRepo.syncAudioLocation(inputData, "OldOnlineAudioSync", audioRepo::syncCurrentLocationOnlineOld)
    }
}
