package com.calveto.android.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.calveto.android.domain.NotificationType
import com.calveto.android.ext.NotificationUtils
import com.calveto.android.repository.OfflineRepo
import com.calveto.android.repository.Repository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the loan alerts (expiring, expired, reservation ready) the patron enabled in the profile
 * settings, for every stored library, then syncs each library's loans.
 */
@HiltWorker
class NotificationAlertWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val offlineRepo: OfflineRepo,
    private val repository: Repository,
    private val notificationUtils: NotificationUtils,
) : CoroutineWorker(context, workerParams) {

    /**
     * A setting with an unknown key is skipped. For example, a key "a/b/c" is matched on "c".
     */
    override suspend fun doWork() = withContext(Dispatchers.IO) {
        // A setting enables a type when the last segment of its key is the type's key.
        val enabledTypes = repository.getEnabledSettings().orEmpty().mapNotNull { setting ->
            NotificationType.entries.firstOrNull { it.key == setting.settingKey.substringAfterLast('/') }
        }
        // This runs even when no setting matches; the list of types is then empty.
        notificationUtils.checkBooksAndCreateNotifications(offlineRepo.getLibraries(), enabledTypes)
        // Returns success whenever the calls complete. An exception thrown above fails the run
        // instead.
        Result.success()
    }
}
