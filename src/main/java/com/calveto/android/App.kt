/*
 * Sets up process-wide services at startup. Hilt injects the worker factory that WorkManager's
 * configuration passes to workers, and Coil builds its image loader from the memory and disk
 * caches defined in the companion. onCreate registers notification channel groups and channels
 * taken from the NotificationChannelGroups and NotificationChannels enums. It also plants a Timber
 * tree that forwards warnings and errors to Crashlytics, and routes undeliverable RxJava errors
 * through Timber to that same tree.
 */
package com.calveto.android

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.util.DebugLogger
import com.calveto.android.presentation.audio.AudioKillerReceiver
import com.calveto.android.reader.wheelers.notifications.NotificationChannelGroups
import com.calveto.android.reader.wheelers.notifications.NotificationChannels
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import nz.co.meldavia.android.util.JSAActionBarUtil
import timber.log.Timber

@HiltAndroidApp
class App : Hilt_App(), Configuration.Provider, ImageLoaderFactory {
    @Inject
    lateinit var workerFactory: HiltWorkerFactory
    /**
     * A new Configuration is built on each read. It relies on workerFactory, which Hilt injects
     * during super.onCreate(), so it must not be read before then.
     */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * Images are kept out of hardware bitmaps so they stay readable in software. The logger
     * reports only error-level messages.
     */
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .memoryCache { buildMemoryCache(this) }
        .diskCache { buildDiskCache(this) }
        .logger(DebugLogger(Log.ERROR))
        .allowHardware(false)
        .build()

    override fun onCreate() {
        // Must run first, because it performs Hilt field injection that later steps and the
        // WorkManager configuration depend on.
        super.onCreate()
        createNotificationChannels()
        // Built with isDebug false, so the breadcrumb branch never runs here, and only warnings
        // and errors reach Crashlytics.
        Timber.plant(CrashReportingTree(false))
        JSAActionBarUtil.init(this)
        // Without this handler, RxJava throws errors that no subscriber can receive, which crashes
        // the app; this logs them instead.
        RxJavaPlugins.setErrorHandler(::logUndeliverableError)
    }

    override fun onTerminate() {
        super.onTerminate()
        // Asks the audio receiver to stop playback as the application object terminates.
        AudioKillerReceiver.sendKillBroadcast(this)
    }

    private fun createNotificationChannels() {
        //notification channels only exist on API 26+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
            val notificationChannelGroups = buildChannelGroups()
            val notificationChannels = buildChannels()

            // These two ids are removed on every start before the current groups and channels are
            // registered.
            notificationManager.deleteNotificationChannel("LoanBookChannel")
            notificationManager.deleteNotificationChannel("audio")

            notificationManager.createNotificationChannelGroups(notificationChannelGroups)
            notificationManager.createNotificationChannels(notificationChannels)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildChannelGroups(): MutableList<NotificationChannelGroup> {
        val notificationChannelGroupsList = mutableListOf<NotificationChannelGroup>()
        NotificationChannelGroups.entries.forEach {
            val notificationChannelGroup = NotificationChannelGroup(
                it.channelGroupId,
                getString(it.channelGroupNameResId)
            )
            notificationChannelGroupsList.add(notificationChannelGroup)
        }
        return notificationChannelGroupsList
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildChannels(): MutableList<NotificationChannel> {
        val notificationChannelList = mutableListOf<NotificationChannel>()
        NotificationChannels.entries.forEach {
            val channel = NotificationChannel(
                it.channelId,
                getString(it.channelNameResId),
                it.importance
            )
            // A channel whose enum entry has no group id is left ungrouped.
            if (it.channelGroupId != null) {
                channel.group = it.channelGroupId
            }
            channel.description = getString(it.channelDescriptionResId)
            channel.setShowBadge(false)
            notificationChannelList.add(channel)
        }
        return notificationChannelList
    }

    /** A tree which logs important information for crash reporting. */
    private class CrashReportingTree(private val isDebug: Boolean) : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (isDebug) {
                Firebase.crashlytics.log("${priority.toPriorityLabel()}/$tag: $message")
            }
            // Verbose, debug and info messages stop here. For example, Timber.w("low disk") with
            // tag "Sync" and no throwable logs "W/Sync: low disk", while a throwable is recorded
            // as an exception and the message is dropped.
            if (priority != Log.WARN && priority != Log.ERROR) {
                return
            }
            val crashlytics = Firebase.crashlytics
            if (t != null) {
                crashlytics.recordException(t)
            } else {
                crashlytics.log(
                    when (priority) {
                        Log.WARN -> "W"
                        Log.ERROR -> "E"
                        else -> throw IllegalStateException()
                    } + "/$tag: $message"
                )
            }
        }
    }

    companion object {
        /**
         * Caps cached images at 20% of the memory Coil treats as available to the app.
         */
        private fun buildMemoryCache(context: Context): MemoryCache = MemoryCache.Builder(context)
            .maxSizePercent(.2)
            .build()

        /**
         * 100 * 1024 * 1024 = 104,857,600 bytes, stored under the app cache directory in
         * image_cache.
         */
        private fun buildDiskCache(context: Context): DiskCache = DiskCache.Builder()
            .directory(context.cacheDir.resolve("image_cache"))
            .maxSizeBytes(100 * 1024 * 1024L)
            .build()

        /** Logs errors that RxJava could not deliver to a subscriber. */
        private fun logUndeliverableError(e: Throwable) {
            Timber.e(e)
        }
    }
}
