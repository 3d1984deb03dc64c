/*
 * Tests MediaServiceHandler driving a real ExoPlayer under Robolectric, and separately checks the
 * locking in the audio engine's DownloadRequestManager. AudioTestApp is the test application; it
 * implements GeneratedComponentManager, so a Hilt entry-point lookup on it gets a component whose
 * Persistence is built from the app itself. The player tests download the StubServer's chapters
 * into temp files, launch them through launchBook, and use runUntil to step the main looper until
 * the player reaches the expected state. The download test builds the manager from a Koin
 * application and reaches its private field and method by reflection.
 */
package com.calveto.android.service

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.calveto.android.data.persistent.Persistence
import com.calveto.android.data.persistent.PersistenceEntryPoint
import com.calveto.android.domain.NewAudioCurrentLocation
import com.calveto.android.domain.audio.AudioBookChapter
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.domain.audio.PlayerData
import com.calveto.android.presentation.audio.data.AudioBookLaunchData
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import io.audioengine.config.LogLevel
import io.audioengine.mobile.AEKoinContext
import io.audioengine.mobile.AudioEngineConfig
import io.audioengine.mobile.DownloadRequest
import io.audioengine.mobile.DownloadRequestManager
import io.audioengine.mobile.persistenceModule
import java.io.File
import java.net.ServerSocket
import java.util.Collections
import kotlin.concurrent.thread
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import timber.log.Timber

/** Hands the app's settings store to code that reads it through its Hilt entry point. */
class AudioTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * EntryPoints.get casts whatever generatedComponent() returns to the requested interface, so
     * this one object implements PersistenceEntryPoint itself.
     */
    private val component = object : PersistenceEntryPoint, GeneratedComponent {
        // Built on first use and then kept for this application instance.
        private val store by lazy { Persistence(this@AudioTestApp) }
        override fun getPersistence() = store
        override fun getCoroutineScope() = MainScope()
    }

    override fun generatedComponent(): Any = component
}

/**
 * The player plays the stand-in server's silent WAV chapters, saved as local files, through
 * MediaServiceHandler and a real ExoPlayer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AudioTestApp::class)
class MediaServiceHandlerTest {
    private lateinit var server: StubServer
    private lateinit var player: ExoPlayer
    private lateinit var handler: MediaServiceHandler
    /**
     * Given to the handler and cancelled in stop, before the player is released.
     */
    private val scope = MainScope()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        // WorkManager.initialize throws if WorkManager is already initialized, so it only runs
        // when it is not.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        server = StubServer.start()
        // A real ExoPlayer whose events are posted to the main looper, which is why runUntil idles
        // that looper.
        player = ExoPlayer.Builder(context).build()
        handler = MediaServiceHandler(context, scope, player)
    }

    @After
    fun stop() {
        scope.cancel()
        player.release()
        server.stop()
    }

    /** The four chapters of "Voices Over the Water" (content 71001), read from local files. */
    private fun book(): NewAudioBook {
        val http = OkHttpClient()
        // The pairs give part "0" chapter 0 followed by part "1" chapters 1 to 3, in player order
        // 0 to 3, so part "1" chapter 2 is item 2.
        val chapters = listOf("0" to 0, "1" to 1, "1" to 2, "1" to 3).map { (part, number) ->
            val file = File.createTempFile("chapter-$part-$number", ".wav")
            // Fetches each chapter's bytes from the server and stores them in the temp file, whose
            // file URI becomes the chapter's address.
            http.newCall(Request.Builder().url("${server.url}audio/71001/$part/$number").build()).execute().use {
                file.writeBytes(it.body!!.bytes())
            }
            AudioBookChapter("key-$part-$number", "Chapter $number", number, part, 30, file.toURI().toString(), file.length())
        }
        return NewAudioBook("Voices Over the Water", 9101, "80001", "4", chapters = chapters)
    }

    private fun launch(location: NewAudioCurrentLocation) {
        val book = book()
        // Online launch data with book id 9101 and the given starting location.
        handler.launchBook(AudioBookLaunchData.Online(PlayerData(book, location, 9101, "80001", "4", "token")))
    }

    /**
     * Up to 500 rounds of 10 ms of looper time plus a 5 ms sleep; the final assertTrue fails with
     * a message if the condition never holds.
     */
    private fun runUntil(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(5)
        }
        assertTrue("condition not reached", condition())
    }

    @Test
    fun chapterListResumesPlaysSeeksAndSteps() = runBlocking {
        // Part "1", chapter 2, 4 seconds in, which should give item index 2 at position 4000 ms.
        launch(NewAudioCurrentLocation("1", 2, 4.seconds))
        runUntil { player.playbackState == Player.STATE_READY }
        // Part 1 chapter 2 is the third item, at the saved position.
        assertEquals(4, player.mediaItemCount)
        assertEquals(2, player.currentMediaItemIndex)
        assertEquals(4000, player.currentPosition)

        // The test expects PlayPause to start playback from the resumed position.
        handler.onPlayerEvent(PlayerEvent.PlayPause)
        runUntil { player.isPlaying }

        // Jumps to the first chapter; Next and Previous then step from there to 1 and back to 0.
        handler.seekToMediaItem(0)
        runUntil { player.currentMediaItemIndex == 0 }
        handler.onPlayerEvent(PlayerEvent.Next)
        runUntil { player.currentMediaItemIndex == 1 }
        handler.onPlayerEvent(PlayerEvent.Previous)
        runUntil { player.currentMediaItemIndex == 0 }
    }

    @Test
    fun aChapterThatCannotBeReachedEndsInANetworkError() {
        // A port that was free a moment ago: nothing listens on it
        val url = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/audio/71001/0/0"
        // A single chapter whose URL is that unreachable address.
        val book = NewAudioBook("Voices Over the Water", 9101, "80001", "4", chapters = listOf(AudioBookChapter("key-0-0", "Chapter 0", 0, "0", 30, url, 0)))
        handler.launchBook(AudioBookLaunchData.Online(PlayerData(book, NewAudioCurrentLocation("0", 0, 0.seconds), 9101, "80001", "4", "token")))
        // Waits for the player's error, then expects it idle and the handler reporting a network
        // error.
        runUntil { player.playerError != null }
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertEquals(MediaState.Error.NetworkError, handler.mediaStateFlow.value)
    }

    @Test
    fun aDownloadCheckReadsTheDownloadListOnlyUnderItsLock() {
        // The engine resolves its objects from AEKoinContext.koinApp, so it is set to a Koin
        // application with the context and persistenceModule.
        AEKoinContext.koinApp = koinApplication { androidContext(context); modules(persistenceModule) }
        val config = object : AudioEngineConfig {
            override val baseUrl = "http://127.0.0.1/"
            override val sessionId = "session"
            override val version = "8.2.2"
            override val context: Context = this@MediaServiceHandlerTest.context
            override val logLevel = LogLevel.DEBUG
        }
        // The manager is built from that Koin application, with the config as its parameter.
        val manager = AEKoinContext.koinApp.koin.get<DownloadRequestManager> { parametersOf(config) }
        // The private downloads list, used below as the monitor that adding and removing a
        // download synchronize on.
        val downloads = DownloadRequestManager::class.java.getDeclaredField("downloads").apply { isAccessible = true }.get(manager)!!
        val check = DownloadRequestManager::class.java.getDeclaredMethod("hasDownloadFor", DownloadRequest::class.java).apply { isAccessible = true }
        val request = DownloadRequest("71001", "80001")
        // A first call made before the tree is planted, so its logs are not recorded.
        check.invoke(manager, request)
        val logged = Collections.synchronizedList(mutableListOf<String>())
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        }
        Timber.plant(tree)
        try {
            // While another thread holds the list's lock (as adding or removing a download does),
            // the check waits for it before it reads the list, even for its logs.
            val checker = synchronized(downloads) {
                thread { check.invoke(manager, request) }.also { checker ->
                    while (checker.state != Thread.State.BLOCKED) Thread.sleep(1)
                    assertTrue(logged.none { it.startsWith("Current request") })
                }
            }
            // Joined only after the synchronized block has ended and the lock is free, so the
            // check can finish.
            checker.join()
            assertTrue(logged.any { it.startsWith("Current request ids") })
        } finally {
            // Timber's planted trees are process-wide, so the tree is removed even when an
            // assertion fails.
            Timber.uproot(tree)
        }
    }
}
