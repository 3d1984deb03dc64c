/*
 * Records audio playback progress for a book by running an online and an offline location sync in
 * the background through WorkManager. The companion's enqueue packs the product, format, part,
 * chapter, position, percentage and time spent into input data, and doWork reads the same keys
 * back, so the key strings in both places must match. doWork looks up the stored book and library
 * to find a token, checks the inputs, then runs both syncs together and succeeds only if both
 * report success.
 */
package com.calveto.android.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.repository.AudioRepo
import com.calveto.android.repository.OfflineRepo
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

@HiltWorker
class AudioSyncLocationWorker @AssistedInject constructor(
	@Assisted context: Context,
	@Assisted workerParameters: WorkerParameters,
	private val audioRepo: AudioRepo,
	private val offlineRepo: OfflineRepo,
): CoroutineWorker(context, workerParameters) {

	companion object {

		/**
		 * Each product and format pair gets one unique work name, so with REPLACE a newer call for
		 * product 12 and format 3 cancels any pending "Audio_Sync_Location_12_3" job and keeps
		 * only the latest position.
		 */
		fun enqueue(
			context: Context,
			productId: String,
			formatId: String,
			part: Int,
			chapter: Int,
			position: Long,
			percentage: Double,
			timeSpentInSec: Long
		) {
			// Create a data object
			val dataObject: Data = workDataOf(
				"key_product_id" to productId,
				"key_format_id" to formatId,
				"key_part_id" to part,
				"key_chapter_id" to chapter,
				"key_position_id" to position,
				"key_percentage_id" to percentage,
				"key_time_spent_id" to timeSpentInSec
			)

			// Create a work request
			val uploadWorkRequest: OneTimeWorkRequest = OneTimeWorkRequestBuilder<AudioSyncLocationWorker>()
				.setInputData(dataObject)
				.build()

			// Enqueue the work request with a unique name
			WorkManager.getInstance(context).enqueueUniqueWork(
				"Audio_Sync_Location_${productId}_${formatId}",
				ExistingWorkPolicy.REPLACE,
				uploadWorkRequest
			)
		}
	}

	override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
		// A missing product or format id fails the job with Result.failure, which WorkManager does
		// not retry.
		val pId = inputData.getString("key_product_id") ?: return@withContext Result.failure()
		val fId = inputData.getString("key_format_id") ?: return@withContext Result.failure()
		// The -1 defaults mark a missing value so the range check below can reject it.
		val partId = inputData.getInt("key_part_id", -1)
		val chapterId = inputData.getInt("key_chapter_id", -1)
		val position = inputData.getLong("key_position_id", -1)
		val percentage = inputData.getDouble("key_percentage_id", -1.0)
		val timeSpentInSec = inputData.getLong("key_time_spent_id", 0)

		val book = audioRepo.getOfflineBook(pId.toInt())
		val libraryId = book?.libraryId
		val library = offlineRepo.getLibrary(libraryId)

		val token = library?.token ?: runBlocking { offlineRepo.observeLibraries().first() }
		// Writing !(percentage >= 0.0) also rejects NaN, since every comparison with NaN is false.
		if (partId < 0 || chapterId < 0 || position < 0 || !(percentage >= 0.0)) return@withContext Result.failure()

		// Both syncs run concurrently on the IO dispatcher, and awaitAll returns their results in
		// argument order once both finish.
		val resultList = awaitAll(
			async {
				return@async audioRepo.syncOnlineLocation(
					token = token,
					productID = pId,
					formatID = fId,
					partNo = partId,
					chapterNo = chapterId,
					position = position,
					percProgress = percentage,
					timeSpentInSec = timeSpentInSec,
				)
			},
			async {
				return@async audioRepo.syncOfflineLocation(
					productID = pId,
					partNo = partId,
					chapterNo = chapterId,
					position = position,
					percProgress = percentage,
				)
			}
		)

		// If either sync returns anything but Success, the whole job fails, even when the other
		// sync succeeded.
		if (resultList.any { it !is ResultWrapper.Success }) {
			return@withContext Result.failure()
		} else {
			return@withContext Result.success()
		}
	}
}
