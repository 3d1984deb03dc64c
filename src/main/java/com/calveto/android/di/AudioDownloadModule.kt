/*
 * Wires the offline-audio pipeline around one on-disk SimpleCache. Media3's DownloadManager fills
 * that cache over OkHttp, and the CacheDataSource.Factory that playback uses reads from it.
 * resolveDownloadDir picks the cache directory, and a StandaloneDatabaseProvider stores the cache
 * and download indexes. AudiobookDownloadManager wraps the DownloadManager together with AudioRepo
 * and the app-wide coroutine scope. Only the cache is singleton-scoped; Hilt runs the other
 * providers anew for each injection, and all of those share the one cache.
 */
package com.calveto.android.di

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.scheduler.Requirements
import com.calveto.android.model.audiodownload.AudiobookDownloadManager
import com.calveto.android.model.repository.AudioRepo
import com.calveto.android.reader.wheelers.notifications.NotificationChannels
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.util.concurrent.Executors
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import timber.log.Timber

@Module
@InstallIn(SingletonComponent::class)
class AudioDownloadModule {
    /**
     * Subfolder under the download directory that holds the SimpleCache files; renaming it leaves
     * existing downloads behind in the old folder.
     */
    private val cacheFolderName = "eplatform"

    /**
     * Prefers the app-specific external audiobooks directory on Android 10 (Q) and later, where
     * that directory constant exists, and uses internal filesDir below that.
     */
    private fun resolveDownloadDir(context: Context): File {
        val downloadDir: File? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.getExternalFilesDir(Environment.DIRECTORY_AUDIOBOOKS)
        } else {
            context.filesDir
        }

        // getExternalFilesDir returns null when shared storage is unavailable, so the cache then
        // falls back to internal storage and its location can differ between launches.
        if (downloadDir == null) {
            return context.filesDir
        }
        return downloadDir
    }

    /**
     * Gives AudiobookDownloadManager the app-wide scope and a DownloadManager; because that
     * provider is unscoped, this manager gets its own DownloadManager instance.
     */
    @Provides
    fun provideAudiobookDownloadManager(
        @ApplicationContext context: Context,
        audioRepo: AudioRepo,
        downloadManager: DownloadManager,
        coroutineScope: CoroutineScope,
    ) = AudiobookDownloadManager(
        context = context,
        downloadManager = downloadManager,
        audioRepo = audioRepo,
        scope = coroutineScope,
    )

    /**
     * Provides the database provider required by the cache and download manager.
     */
    @Provides
    fun provideDatabaseProvider(@ApplicationContext context: Context): DatabaseProvider =
        StandaloneDatabaseProvider(context)

    /**
     * Playback source: it reads from the shared download cache and falls through to
     * DefaultDataSource (network or local URIs) on a miss. The null sink factory makes the cache
     * read-only here, so streaming never writes into it and only DownloadManager fills it.
     */
    @Provides
    fun provideDatasourceFactory(
        downloadCache: Cache,
        @ApplicationContext context: Context
    ): CacheDataSource.Factory =
        CacheDataSource.Factory()
            .setCache(downloadCache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
            .setCacheWriteDataSinkFactory(null)
            .setEventListener(object : CacheDataSource.EventListener {
                // Debug logging only; reason is a CacheDataSource ignore-reason code reported by
                // Media3.
                override fun onCacheIgnored(reason: Int) {
                    Timber.tag("CacheEventListener")
                        .d("onCacheIgnored $reason")
                }

                override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
                    Timber.tag("CacheEventListener")
                        .d("onCachedBytesRead $cachedBytesRead")
                }
            })

    /**
     * Provides the download cache (SimpleCache).
     */
    @UnstableApi
    @Provides
    @Singleton
    fun provideDownloadCache(
        @ApplicationContext context: Context,
        databaseProvider: DatabaseProvider
    ): Cache =
        SimpleCache(
            File(resolveDownloadDir(context), cacheFolderName),
            NoOpCacheEvictor(),
            databaseProvider
        )

    /**
     * Downloads fetch through okHttpDataSourceFactory, write into the singleton cache and record
     * their state via databaseProvider. A fresh single-thread executor, created on each call, runs
     * the download work.
     */
    @UnstableApi
    @Provides
    fun provideDownloadManager(
        @ApplicationContext context: Context,
        databaseProvider: DatabaseProvider,
        cache: Cache,
        okHttpDataSourceFactory: OkHttpDataSource.Factory
    ): DownloadManager =
        DownloadManager(
            context,
            databaseProvider,
            cache,
            okHttpDataSourceFactory,
            Executors.newSingleThreadExecutor()
        ).apply {
            // Requirements takes a bit mask of conditions; downloads stay paused while the
            // conditions set here are not met.
            requirements = Requirements(16)
        }

    /**
     * Provides a notification helper for download notifications.
     */
    @Provides
    fun provideDownloadNotificationHelper(@ApplicationContext context: Context): DownloadNotificationHelper = DownloadNotificationHelper(
        context,
        NotificationChannels.DOWNLOAD_NOTIFICATION_CHANNEL.channelId
    )

    /**
     * Wraps the injected OkHttpClient for downloads, with a CacheControl that has no directives
     * set.
     */
    @OptIn(UnstableApi::class)
    @Provides
    fun provideOkHttpDataSourceFactory(
        httpClient: OkHttpClient,
    ) : OkHttpDataSource.Factory = OkHttpDataSource.Factory(
        httpClient
    ).setCacheControl(CacheControl.Builder().build())
}
