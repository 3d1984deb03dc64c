/*
 * Sends a new push-messaging token to the server for every stored library and records it locally.
 * enqueueTokenUpdate puts the token into the work input and schedules a one-time job, and doWork
 * reads it back and loads the libraries from OfflineRepo. For each library, doWork either
 * registers the token or swaps the old token on the server for the new one. The local token is
 * saved only after a successful call, so a rerun with the same token skips libraries that are
 * already up to date.
 */
package com.calveto.android.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.WheelersError
import com.calveto.android.model.repository.FCMRepo
import com.calveto.android.model.repository.OfflineRepo
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltWorker
class FCMTokenWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val fcmRepo: FCMRepo,
    private val offlineRepo: OfflineRepo,
) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        // Input without the token was not built by enqueueTokenUpdate, so the job fails at once
        // without touching any library.
        val newToken = inputData.getString(KEY_NEW_TOKEN) ?: return@withContext Result.failure()
        val libraries = offlineRepo.getLibraries()
        if (libraries.isEmpty()) {
            Timber.tag("FCMTokenWorker").i("No libraries found")
            // With no libraries there is nothing to register against, so the job counts as a
            // success and is not retried.
            return@withContext Result.success()
        }
        // Errors returned by a single library's call are only logged, and the loop moves on. Only
        // a thrown exception ends the run with failure, and then the remaining libraries are not
        // handled in that run.
        try {
            for (library in libraries) {
                when {
                    library.fcmToken == null -> {
                        when (val registerResult = fcmRepo.registerFCMToken(library.patronToken, newToken)) {
                            is ResultWrapper.Success -> {
                                // Topics and the local token are written only after the server
                                // accepts the token. After a failed call fcmToken stays null, so
                                // the next run tries registration again.
                                fcmRepo.saveFCMTokenAndTopics(newToken, registerResult.value.topics)
                                offlineRepo.updateLibraryFcmToken(library.id, newToken)
                            }

                            is ResultWrapper.Error ->
                                Timber.tag("FCMTokenWorker")
                                    .e(registerResult.apiError?.messageText, "Error registering FCM token")

                            else ->
                                Timber.tag("FCMTokenWorker")
                                    .e(WheelersError.fromMessage("").messageText, "Error registering FCM token")
                        }
                    }

                    // This branch is reached only when a token is already stored. If the stored
                    // token already equals newToken, no branch matches and the library is skipped.
                    library.fcmToken != newToken -> {
                        fcmRepo.updateFCMToken(library.patronToken, library.fcmToken, newToken).also {
                            when (it) {
                                is ResultWrapper.Error ->
                                    Timber.tag("FCMTokenWorker")
                                        .e(it.apiError?.messageText, "Error updating FCM token")

                                is ResultWrapper.Success -> {
                                    // Topics come from the first entry of the returned list. An
                                    // empty list makes first() throw, and the catch below turns
                                    // that into failure.
                                    fcmRepo.saveFCMTokenAndTopics(newToken, it.value.first().topics)
                                    offlineRepo.updateLibraryFcmToken(library.id, newToken)
                                }

                                else ->
                                    Timber.tag("FCMTokenWorker")
                                        .e(WheelersError.fromMessage("").messageText, "Error updating FCM token")
                            }
                        }
                    }
                }
            }
            Result.success()
        } catch (e: Exception) {
            Timber.tag("FCMTokenWorker").e(e, "Error handling FCM token")
            Result.failure()
        }
    }

    companion object {

        private const val KEY_NEW_TOKEN = "key_new_token"

        fun enqueueTokenUpdate(context: Context, newToken: String) {
            val inputData = workDataOf(KEY_NEW_TOKEN to newToken)

            val request = OneTimeWorkRequestBuilder<FCMTokenWorker>()
                .setInputData(inputData)
                .build()
            // The unique name includes the token. Enqueuing the same token again replaces its
            // pending job, while a different token gets a separate job.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "FCMTokenWorker_$newToken",
                ExistingWorkPolicy.REPLACE,
                request,
            )
        }

    }
}
