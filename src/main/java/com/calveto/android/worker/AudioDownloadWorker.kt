/*
 * Runs one audio download as background work. The companion enqueue packs its arguments into the
 * worker's input data under the KEY_ constants. doWork reads them back, hands a DownloadRequest to
 * the download engine, and subscribes to that content's status so the repository is marked once
 * the status reaches DOWNLOADED. The worker reports success as soon as the request is queued and
 * the subscription is made. It does not wait for the download to finish, so the repository update
 * happens later on the io scheduler.
 */
package com.calveto.android.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.calveto.android.repository.AudioRepo
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.audioengine.mobile.AudioEngine
import io.audioengine.mobile.DownloadEngine
import io.audioengine.mobile.DownloadRequest
import io.audioengine.mobile.DownloadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.schedulers.Schedulers
import timber.log.Timber

@HiltWorker
internal class AudioDownloadWorker @AssistedInject constructor(
  @Assisted context: Context,
  @Assisted workerParameters: WorkerParameters,
  private val downloadEngine: DownloadEngine,
  private val audioRepo: AudioRepo,
  private val audioEngine: AudioEngine,
) : CoroutineWorker(context, workerParameters) {

  override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
    try {
      // Each required input that is missing ends the work with failure right away, before anything
      // is queued.
      val contentId = inputData.getString(KEY_CONTENT_ID) ?: return@withContext Result.failure()
      val licenseId = inputData.getString(KEY_LICENSE_ID) ?: return@withContext Result.failure()
      val restrictWifi = inputData.getBoolean(KEY_RESTRICT_WIFI, false)
      val downloadOptions =
        inputData.getString(KEY_DOWNLOAD_ACTION) ?: return@withContext Result.failure()

      // A missing product id comes back as the -1 default. Any negative value is treated as
      // missing, while 0 is accepted.
      val productId = inputData.getInt(KEY_PRODUCT_ID, -1).takeIf { it >= 0 } ?: return@withContext Result.failure()
      // An unknown action name makes valueOf throw, and the catch below turns that into failure.
      val action = DownloadRequest.Action.valueOf(downloadOptions)

      DownloadRequest(
        contentId,
        licenseId,
        action,
        DownloadRequest.Type.TO_END_WRAP,
        restrictWifi
      ).let(downloadEngine::enqueue)

      // Records the download once the engine reports it as finished.
      downloadEngine
        .observeContent(contentId)
        .subscribeOn(Schedulers.io())
        .subscribe(
          { if (it == DownloadStatus.DOWNLOADED) audioRepo.markBookDownloaded(productId, contentId, licenseId, audioEngine.accountId) },
          { Timber.e(it) }
        )
      // The subscription is neither kept nor disposed here, so it outlives this doWork call.
      Result.success()
    } catch (error: Throwable) {
      Timber.tag("AudioDownloadWorker").e(error)
      Result.failure()
    }
  }

  companion object {
    const val KEY_CONTENT_ID = "key_content_id"
    const val KEY_LICENSE_ID = "key_license_id"
    const val KEY_PRODUCT_ID = "key_product_id"
    const val KEY_RESTRICT_WIFI = "key_restrict_wifi"
    const val KEY_DOWNLOAD_ACTION = "key_download_action"

    fun enqueue(
      context: Context,
      productId: Int,
      contentId: String,
      licenseId: String,
      restrictWifi: Boolean,
      action: DownloadRequest.Action
    ) {
      val request: OneTimeWorkRequest = OneTimeWorkRequestBuilder<AudioDownloadWorker>()
        .setConstraints(buildConstraints())
        .setInputData(
          Data.Builder()
            .putInt(KEY_PRODUCT_ID, productId)
            .putString(KEY_CONTENT_ID, contentId)
            .putString(KEY_LICENSE_ID, licenseId)
            .putBoolean(KEY_RESTRICT_WIFI, restrictWifi)
            .putString(KEY_DOWNLOAD_ACTION, action.name)
            .build()
        )
        .build()

      // The product id is not part of the name. Two requests that differ only in product id
      // therefore share a name, and REPLACE cancels the pending one in favour of the newer
      // request.
      val name = "Download_${licenseId}_${contentId}_${action.name}_$restrictWifi"
      WorkManager.getInstance(context).enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * Only requires some network connection. The Wi-Fi restriction is passed separately to the
     * engine through the DownloadRequest flag.
     */
    private fun buildConstraints() =
      Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
  }
}
