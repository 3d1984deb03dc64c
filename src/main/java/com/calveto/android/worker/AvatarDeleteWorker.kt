package com.calveto.android.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.model.repository.Repository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes the patron's avatar on the platform.
 */
@HiltWorker
class AvatarDeleteWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val repository: Repository,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        // An outcome other than Success is retried. Only a completed call, whatever its status,
        // settles the work.
        when (val result = repository.deleteAvatar()) {
            // The call returns the raw response, so an answer such as 404 (no avatar) arrives here
            // as Success and is final.
            is ResultWrapper.Success -> if (result.value.isSuccessful) Result.success() else Result.failure()
            else -> Result.retry()
        }
    }

    companion object {

        /**
         * Takes no input, so every delete request is the same. Calling again while one is pending
         * cancels it and starts afresh.
         */
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequestBuilder<AvatarDeleteWorker>()
                .withNetworkConstraints()
                .withExponentialBackoff()
                .build()
            // Shares its unique name with the upload, so the latest choice of the patron wins.
            WorkManager.getInstance(context).enqueueUniqueWork(AVATAR_WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
