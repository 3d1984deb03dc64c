package com.calveto.android.worker

import android.content.Context
import android.net.Uri
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.model.repository.Repository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads the picture behind the given content uri (gallery pick or camera file) as the patron's
 * avatar.
 */
@HiltWorker
class AvatarUploadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val repository: Repository,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        // A missing uri cannot be repaired by a retry.
        val uri = inputData.getString(KEY_AVATAR_URI)?.let(Uri::parse) ?: return@withContext Result.failure()
        // A uri that can no longer be read (file gone, permission revoked) cannot succeed later.
        val image = runCatching {
            // A null stream also ends in failure. The whole picture is held in memory before the
            // upload.
            applicationContext.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        }.getOrNull() ?: return@withContext Result.failure()
        // Any result other than Success is retried. The uri is read again on each try, so it must
        // stay readable until the upload completes.
        when (repository.uploadAvatar(image)) {
            is ResultWrapper.Success -> Result.success()
            else -> Result.retry()
        }
    }

    companion object {

        private const val KEY_AVATAR_URI = "key_avatar_uri"

        fun enqueue(context: Context, uri: Uri) {
            val request = OneTimeWorkRequestBuilder<AvatarUploadWorker>()
                .setInputData(workDataOf(KEY_AVATAR_URI to uri.toString()))
                .withNetworkConstraints()
                .withExponentialBackoff()
                .build()
            // A newer picture replaces an upload still waiting, and cancels a pending delete.
            WorkManager.getInstance(context).enqueueUniqueWork(AVATAR_WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
