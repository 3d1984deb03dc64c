package com.calveto.android.presentation.audio.two

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.IntentFilter
import android.os.Looper
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.StartApp
import com.calveto.android.StartApp.Companion.findWebView
import com.calveto.android.StartApp.Companion.nodes
import com.calveto.android.StartApp.Companion.settle
import com.calveto.android.core.ui.request
import com.calveto.android.di.DatabaseModule
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.googleplay.R
import com.calveto.android.presentation.audio.AudioKillerReceiver
import com.calveto.android.service.EplDownloadService
import com.calveto.android.service.MediaPlaybackService
import com.calveto.android.viewmodel.MediaViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * The audiobook player as a listen link on the library page opens it, paused, left and opened again, with the services
 * it asks for started as Android starts them: the sleep timer, and the book downloaded for offline listening; and the
 * loan returned from it.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenAudioPlayerNewTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

    /**
     * The speaker's part: Robolectric's AudioTrack takes each write at once, so a book would play as fast as the machine
     * loads it. Here a write waits, two real seconds at most, until the clock has run for the sound before it, as on a phone.
     */
    private var playedUntilMicros = 0L
    private val speaker = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, format ->
        playedUntilMicros = maxOf(playedUntilMicros, SystemClock.uptimeMillis() * 1000) + data.size * 1_000_000L / (format.frameSizeInBytes * format.sampleRate)
        var waits = 0
        while (SystemClock.uptimeMillis() * 1000 < playedUntilMicros && waits++ < 400) Thread.sleep(5)
    }

    @Before
    fun start() {
        server = StubServer.start()
        StartApp.startFirebase(app)
        ShadowAudioTrack.addAudioDataListener(speaker)
        StartApp.resumeCompose()
    }

    @After
    fun stop() {
        // The player's threads hand Compose work to the main looper; run it before Robolectric clears the looper,
        // or Compose's JVM-wide dispatcher waits for it for good and the next test's screens never change.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowAudioTrack.removeAudioDataListener(speaker)
        server.stop()
    }

    private fun launch() = StartApp.launch(app)

    private fun texts(activity: Activity) = nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun tap(activity: Activity, text: String) = StartApp.tap(activity, text) { settle(activity) }

    /** Alice logs in from the launcher; on the Library tab, the portal's listen link for her audiobook loan opens the player. */
    private fun player(): Activity {
        val onboard = launch()
        StartApp.logIn(onboard as ComponentActivity, 101, "2100001", "1234") { settle(onboard) }
        val main = launch()
        tap(main, app.getString(R.string.tab_library))
        listen(main)
        return main
    }

    private fun listen(main: Activity) {
        val webView = findWebView(main.window.decorView)!!
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(UrlBuilder.buildListenUrl("9101", "4")))
        settle(main)
    }

    /** Android's part: creates the service of [type] that the app asked for and hands it each intent sent to it, in order. */
    private fun <T : Service> startService(type: Class<T>): T {
        val intents = generateSequence { shadowOf(app).nextStartedService }.filter { it.component!!.className == type.name }.toList()
        val service = Robolectric.buildService(type, intents.first()).create()
        intents.forEachIndexed { id, intent -> service.withIntent(intent).startCommand(0, id + 1) }
        return service.get()
    }

    /**
     * Runs the screen until [condition] holds: the chapter may still be loading from the platform on a busy machine.
     * The clock runs on in small steps, so a playing book does not run to its end while a busy machine waits.
     */
    private fun until(main: Activity, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
        assertTrue(condition())
    }

    /** Taps the button [by] places left of the one whose icon is described as [description] (the icons between have none). */
    private fun tapLeftOf(main: Activity, description: String, by: Int) {
        val buttons = nodes(main).filter { SemanticsActions.OnClick in it.config }
        val button = buttons.indexOfLast { n -> n.children.any { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
        buttons[button - by].config[SemanticsActions.OnClick].action!!.invoke()
        settle(main)
    }

    /** Taps play once the chapter has [loaded] (a tap while it buffers drops the stream) and runs the screen until it plays. */
    private fun play(main: Activity, media: MediaViewModel, loaded: () -> Boolean) {
        until(main, loaded)
        tap(main, "Play/Pause")
        until(main) { media.isPlaying }
    }

    @Test
    fun aPauseShowsAtOnceLeavingThePausedPlayerFinishesTheBookAndTheSleepTimerStopsPlaybackWhenTheTimeIsUp() {
        val main = player()
        val media = ViewModelProvider(main as ComponentActivity)[MediaViewModel::class.java]
        play(main, media) { !media.playbackReady.value && media.currentLeftMillis > 0 }
        val service = startService(MediaPlaybackService::class.java)
        val player = service.mediaSession.player
        assertTrue(player.isPlaying)
        tap(main, "Play/Pause")
        assertFalse(player.isPlaying)
        assertFalse(media.isPlaying)
        tap(main, "1x")
        tap(main, "1.5x")
        assertTrue("1.5x" in texts(main))
        // The back arrow, left of the rating star, the download button and the return button
        tapLeftOf(main, "return loan", 3)
        assertEquals(MediaPlaybackService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertNull(service.mediaServiceHandler.currentBookFlow.value)

        listen(main)
        play(main, media) { player.playbackState == Player.STATE_READY }
        // The sleep-timer button, left of skip-back and play
        tapLeftOf(main, "Play/Pause", 2)
        tap(main, app.getString(R.string.audio_sleep_timer_15_minutes))
        // Set again, to 30 minutes: the 15-minute timer no longer stops playback
        tapLeftOf(main, "Play/Pause", 2)
        tap(main, app.getString(R.string.audio_sleep_timer_30_minutes))
        startService(MediaPlaybackService::class.java)
        assertEquals(1.5f, player.playbackParameters.speed)
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES)
        assertNotEquals(Player.STATE_IDLE, player.playbackState)
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES)
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }

    @Test
    fun aDownloadedAudiobookIsListedAndDeletedOnTheDownloadedAudiobooksScreen() {
        val main = player()
        startService(EplDownloadService::class.java)
        tap(main, "download")
        StartApp.tap(main, app.getString(R.string.audio_download_button)) {}
        // The top bar's spinner turns while the book downloads, so the main looper runs a task at a time, not until idle
        val books = DatabaseModule().provideAppDatabase(app).getBookDao()
        val end = System.currentTimeMillis() + 30_000
        while (!runBlocking { books.getBookByProductId(9101) }!!.offline && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).runOneTask()
        assertTrue(runBlocking { books.getBookByProductId(9101) }!!.offline)
        settle(main)

        tap(main, "downloaded")
        tap(main, app.getString(R.string.button_downloaded_audiobooks))
        nodes(main).single { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        settle(main)
        tap(main, "DELETE DOWNLOADS")
        assertTrue("You don't have any downloaded books." in texts(main))
        assertFalse(runBlocking { books.getBookByProductId(9101) }!!.offline)
    }

    @Test
    fun theKillBroadcastRunsTheActionOfTheReceiverRegisteredForIt() {
        var killed = false
        val receiver = AudioKillerReceiver { killed = true }
        ContextCompat.registerReceiver(app, receiver, IntentFilter("ACTION_AUDIO_KILLER"), ContextCompat.RECEIVER_NOT_EXPORTED)
        AudioKillerReceiver.sendKillBroadcast(app)
        shadowOf(Looper.getMainLooper()).idle()
        app.unregisterReceiver(receiver)
        assertTrue(killed)
    }

    @Test
    fun aLoanReturnedFromThePlayerReachesThePlatformAndOpensTheLoanReturnedScreen() {
        val main = player()
        tap(main, "return loan")
        tap(main, app.getString(R.string.button_return_now).uppercase())
        assertTrue(server.platform.loans.first { it.loanId == 70002 }.returnDay != null)
        // The app's deep link to its loan-returned screen, which Android hands to the dashboard
        val returned = StartApp.open(shadowOf(main).nextStartedActivity)
        assertTrue(app.getString(R.string.to_loans).uppercase() in texts(returned))
    }
}
