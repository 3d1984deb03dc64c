/*
 * schedule, or its alias start, packs the content id and session key into the work input and
 * queues a one-time request that waits for a network, backs off exponentially and is unique per
 * content id. When WorkManager runs it, doWork reads both values back on the IO dispatcher, asks
 * the audio repository for the audiobook and hands a successful result to the persistence engine.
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
import com.calveto.android.repository.AudioRepo
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.audioengine.mobile.PersistenceEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches an audiobook's content (its chapters) from the audio engine's service with the loan's
 * session key, and stores it in the engine's persistence for playback and download.
 */
@HiltWorker
class AudioSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val persistenceEngine: PersistenceEngine,
    private val audioRepo: AudioRepo,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        // Both values are required; input that lacks one will never change, so the work fails
        // instead of retrying.
        val contentId = inputData.getString(KEY_CONTENT_ID) ?: return@withContext Result.failure()
        val sessionKey = inputData.getString(KEY_SESSION_KEY) ?: return@withContext Result.failure()
        when (val result = audioRepo.getAudioBook(sessionKey, contentId)) {
            is ResultWrapper.Success -> {
                // Content is stored only after a successful fetch; any other result leaves
                // persistence untouched and the work is retried later.
                persistenceEngine.insertContent(result.value)
                Result.success()
            }

            else -> Result.retry()
        }
    }

    companion object {

        private const val KEY_CONTENT_ID = "key_content_id"
        private const val KEY_SESSION_KEY = "key_session_key"

        /**
         * One sync per audiobook; a pending one is kept, since it fetches the same content.
         */
        fun schedule(context: Context, contentId: String, sessionKey: String) {
            val request = OneTimeWorkRequestBuilder<AudioSyncWorker>()
                .setInputData(workDataOf(KEY_CONTENT_ID to contentId, KEY_SESSION_KEY to sessionKey))
                .withNetworkConstraints()
                .withExponentialBackoff()
                .build()
            // E.g. content "123" is named "Audio_Sync_123"; with KEEP, a call made while that work
            // waits or runs is dropped, its session key included.
            WorkManager.getInstance(context).enqueueUniqueWork("Audio_Sync_$contentId", ExistingWorkPolicy.KEEP, request)
        }

        /**
         * Same as schedule, under a second name.
         */
        fun start(context: Context, contentId: String, sessionKey: String) = schedule(context, contentId, sessionKey)
    }
}
