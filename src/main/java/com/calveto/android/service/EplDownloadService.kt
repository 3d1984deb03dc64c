/*
 * Foreground service that runs media3 audiobook downloads, built on a Hilt base class with
 * notification id 1, the default update interval, the download channel and 0 as the channel
 * description resource. The injected DownloadManager does the work, and getDownloadManager also
 * registers AudiobookDownloadManager as its listener. The progress notification lists book names
 * decoded from each download's request data.
 */
package com.calveto.android.service

import android.app.Notification
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.scheduler.PlatformScheduler
import androidx.media3.exoplayer.scheduler.Scheduler
import com.calveto.android.model.audiodownload.AudiobookDownloadManager
import com.calveto.android.reader.wheelers.notifications.NotificationChannels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
@UnstableApi
internal class EplDownloadService() :
    Hilt_EplDownloadService(
        1,
        DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
        NotificationChannels.DOWNLOAD_NOTIFICATION_CHANNEL.channelId,
        NotificationChannels.DOWNLOAD_NOTIFICATION_CHANNEL.channelNameResId,
        0,
    ) {

    @Inject
    lateinit var eplDownloadManager: DownloadManager

    @Inject
    lateinit var downloadNotificationHelper: DownloadNotificationHelper

    @Inject
    lateinit var audiobookDownloadManager: AudiobookDownloadManager

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int,
    ): Notification {
        // Downloads whose data fails to decode or that have no book name are skipped, and distinct
        // merges downloads of the same book, so three downloads of one book show a single line.
        val contentText = downloads
            .map { download -> download.toDownloadInfo()?.audioBook?.bookName }
            .filterNotNull()
            .distinct()
            .joinToString("\n")
        return downloadNotificationHelper.buildProgressNotification(
            /* context= */ this,
            android.R.drawable.stat_sys_download,
            null,
            contentText,
            downloads,
            notMetRequirements,
        )
    }

    override fun getDownloadManager(): DownloadManager {
        val manager = eplDownloadManager
        // The listener is attached here, so it receives the manager's download events once the
        // service uses this manager.
        manager.addListener(audiobookDownloadManager)
        return manager
    }

    override fun getScheduler(): Scheduler? {
        // PlatformScheduler relies on JobScheduler, which needs API 21. Below that no scheduler is
        // returned, so no restart is scheduled for unmet requirements.
        return if (Util.SDK_INT >= 21) PlatformScheduler(this, /* jobId= */ 1) else null
    }

    companion object
}
