package com.calveto.android.model.audiodownload

import android.app.Application
import android.os.Looper
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.local.entity.EntityAudioCurrentLocation
import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.data.local.entity.TypeSync
import com.calveto.android.data.remote.entity.serialized.FormatName
import com.calveto.android.di.AuthApiModule
import com.calveto.android.domain.audio.AudioBookChapter
import com.calveto.android.domain.audio.DownloadState
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.model.repository.AudioRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import java.io.File
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * An audiobook's chapters are queued through AudiobookDownloadManager on media3's download store,
 * fetched from the stand-in server, and the book is marked offline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudiobookDownloadTest {
    @Test
    fun queuedChaptersAreDownloadedAndTheBookIsMarkedOffline() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val server = StubServer.start()
        val scope = CoroutineScope(Dispatchers.IO)
        val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        database.getBookDao().insertBook(
            EntityBook(
                productId = 9101, loanId = 1, formatId = 3, typeSync = TypeSync.SUCCESS, readPercentage = 0f,
                name = "Voices Over the Water", formatName = FormatName.EPUB, language = "en", imageUrl = "",
                remainingDuration = "", libraryId = 101, startDate = "2024-01-01T00:00", endDate = "2024-02-01T00:00",
                audioCurrentLocation = EntityAudioCurrentLocation(),
            )
        )
        // The download store AudioDownloadModule builds: media3's DownloadManager over a cache.
        val databaseProvider = StandaloneDatabaseProvider(context)
        val downloadManager = DownloadManager(
            context, databaseProvider, SimpleCache(File(context.filesDir, "eplatform"), NoOpCacheEvictor(), databaseProvider),
            OkHttpDataSource.Factory(OkHttpClient()), Executors.newSingleThreadExecutor(),
        ).apply {
            requirements = Requirements(Requirements.DEVICE_STORAGE_NOT_LOW)
            // What EplDownloadService, a media3 DownloadService, does when it is created.
            resumeDownloads()
        }
        val audioRepo = AudioRepo(AuthApiModule().provideNoAuthService(OkHttpClient()), database, scope)
        val downloads = AudiobookDownloadManager(context, downloadManager, audioRepo, scope)

        val chapters = listOf(0 to "0", 1 to "1", 2 to "1").map { (number, part) ->
            AudioBookChapter("key-$part-$number", "Chapter $number", number, part, 30, "${server.url}audio/71001/$part/$number", 0)
        }
        downloads.startAudiobookDownload(NewAudioBook("Voices Over the Water", 9101, "80001", "3", chapters = chapters))
        assertEquals(DownloadState.Downloading, downloads.states.value[9101]?.state)

        var tries = 0
        // The book is marked offline once the sampled download changes show every chapter completed.
        while (database.getBookDao().getBookByProductId(9101)?.offline != true && tries++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val stored = downloadManager.downloadIndex.getDownloads().use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.download else null }
                .map { "${it.request.id} ${it.state} ${it.failureReason} ${it.bytesDownloaded}" }.toList()
        }
        assertTrue("${downloads.states.value} $stored", database.getBookDao().getBookByProductId(9101)!!.offline)
        val state = downloads.states.value[9101]!!
        assertEquals(DownloadState.Downloaded, state.state)
        assertEquals(3, state.downloadedChapters)
        assertTrue(downloadManager.downloadIndex.getDownload("key-1-2")!!.bytesDownloaded > 0)

        scope.cancel()
        downloadManager.release()
        database.close()
        server.stop()
    }
}
