/*
 * doWork reads the position with the shared toAudioLocationParams helper, checks it, and passes
 * the part to the repository as a number and the chapter unconverted. Any repository result other
 * than Success fails the work without retry.
 */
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Stores the listening position of the older audio engine, whose parts are numbered, on the
 * audiobook's row in the local database.
 */
@HiltWorker
class OldOfflineAudioSyncLocationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val audioRepo: AudioRepo,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        val params = inputData.toAudioLocationParams()
        // The part arrives as text; only a whole number passes, e.g. "3" gives 3, while "3a" fails
        // the work with the usual warning.
        val part = params.chapterPart.toIntOrNull()
        if (!params.isValid() || part == null) {
            Timber.tag("OldOfflineAudioSync").w(params.describeInvalid())
            return@withContext Result.failure()
        }
        val result = audioRepo.syncCurrentLocationOfflineOld(
            productId = params.productId.toString(),
            part = part,
            chapter = params.chapterNumber,
            position = params.position,
            readPercentage = params.percentage,
        )
        if (result is ResultWrapper.Success) Result.success() else Result.failure()
    }
}
