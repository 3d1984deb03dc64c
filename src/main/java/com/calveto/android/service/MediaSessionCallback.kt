/*
 * Connects a media session to the audiobook playback engine. Session commands and hardware media
 * buttons become engine calls, and engine events become PlaybackStateCompat and
 * MediaMetadataCompat updates passed back through the constructor callbacks. onPlayFromMediaId has
 * to run first: it stores the title's ids, cancels earlier lookups, stops the engine, queries
 * chapters and content on an IO thread, starts playback and starts MediaPlaybackService. The
 * loaded chapter list drives progress reporting and the repeat-from-start check, and the loaded
 * content drives the metadata and cover art. A stopwatch started on one event code and read on two
 * others measures listening time, which is sent with each location sync through
 * AudioSyncLocationWorker.
 */
package com.calveto.android.service

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calveto.android.data.persistent.Settings
import com.calveto.android.data.persistent.pauseAfterChapterFlow
import com.calveto.android.data.persistent.playbackSpeedFlow
import com.calveto.android.presentation.audio.AudioKillerReceiver
import com.calveto.android.presentation.audio.AudioParams
import com.calveto.android.worker.AudioSyncLocationWorker
import com.google.common.base.Stopwatch
import com.google.common.base.Ticker
import io.audioengine.mobile.Chapter
import io.audioengine.mobile.Content
import io.audioengine.mobile.PersistenceEngine
import io.audioengine.mobile.PlayRequest
import io.audioengine.mobile.PlaybackEngine
import io.audioengine.mobile.PlaybackEvent
import io.audioengine.mobile.PlayerState
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import rx.Observer
import rx.Subscription
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Results leave this class only through the three callbacks. stopAndReset passes null to
 * updatePlaybackState and updateMediaMetadata to clear the session. updateNotification runs after
 * each metadata publish and on playing, paused or stopped engine states.
 */
class MediaSessionCallback(
    private val context: Context,
    private val playback: PlaybackEngine,
    private val persistenceEngine: PersistenceEngine,
    private val updatePlaybackState: (PlaybackStateCompat?) -> Unit,
    private val updateMediaMetadata: (MediaMetadataCompat?) -> Unit,
    private val updateNotification: () -> Unit
) : MediaSessionCompat.Callback() {

    /**
     * Stays null until the persistence query delivers, and resumeOrRepeat and syncLocation do
     * nothing while it is null or empty. A track change does not clear it, so the previous list
     * remains until the new one arrives.
     */
    private var allChapters: List<Chapter>? = null
    private var content: Content? = null
    /**
     * Holds the last request sent through playChapter. changeChapter bypasses it, so
     * resumeOrRepeat compares its speed against the saved speed setting.
     */
    private var playRequest: PlayRequest? = null

    /**
     * Measures listening time between a 50000 event and a 50003 or 50004 event. The elapsed
     * seconds go to syncLocation, and then the stopwatch is reset.
     */
    private val stopwatch = Stopwatch.createUnstarted(Ticker.systemTicker())

    /**
     * -1 means no title is loaded. onPlayFromMediaId does nothing when the incoming product id
     * equals this value. reset restores -1, so any later request reloads unless it also carries
     * -1.
     */
    private var trackNumber: Long? = -1

    /**
     * These are set only in onPlayFromMediaId. playChapter, reload and queryChapters read them, so
     * calling any of those first throws UninitializedPropertyAccessException.
     */
    private lateinit var contentId: String
    private lateinit var licenseId: String
    private lateinit var formatId: String

    /**
     * Holds only the persistence queries, which are cancelled on the next title change. The engine
     * subscriptions made in init are not kept here.
     */
    private val subscriptions: MutableList<Subscription> = mutableListOf()

    /**
     * Event codes are matched as plain numbers, and any code not listed is ignored. Each listed
     * code has its own fixed order of state publishing, metadata refresh and location sync.
     */
    private val eventObserver = object : Observer<PlaybackEvent> {
        override fun onCompleted() {

        }

        override fun onError(e: Throwable) {
            Timber.tag("dev.user").e(e)
        }

        override fun onNext(event: PlaybackEvent) {
            when (event.code) {
                50006, 50007 -> publishPlaybackState(event)
                50005 -> {
                    updateMetadata()
                    publishPlaybackState(event)
                }

                50008 -> {
                    publishPlaybackState(event)
                    updateMetadata()
                    syncLocation()
                }

                // This is the only event that applies the pause-after-chapter setting. It syncs
                // location but publishes no playback state.
                50001 -> {
                    pauseIfNeeded()
                    syncLocation()
                }

                50000 -> {
                    publishPlaybackState(event)
                    updateMetadata()
                    syncLocation()
                    // The check keeps repeated 50000 events from restarting the stopwatch, so one
                    // continuous span is measured.
                    if (!stopwatch.isRunning) stopwatch.start()
                }

                50003, 50004 -> {
                    publishPlaybackState(event)
                    // Elapsed time is read before the reset, otherwise the time spent would be
                    // lost before the sync is enqueued.
                    syncLocation(AudioEngineHelper.elapsedSeconds(stopwatch))
                    stopwatch.reset()
                }

                50009, 50010 -> publishPlaybackState(event)
            }
        }
    }

    /**
     * Only playing, paused and stopped states refresh the notification; every other state,
     * including null, is ignored.
     */
    private val stateObserver = object : Observer<PlayerState> {
        override fun onCompleted() {

        }

        override fun onError(e: Throwable?) {

        }

        override fun onNext(state: PlayerState?) {
            when (state) {
                PlayerState.PLAYING -> {
                    updateNotification()
                }

                PlayerState.PAUSED, PlayerState.STOPPED -> {
                    updateNotification()
                }

                else -> Unit
            }
        }
    }

    /**
     * Only ACTION_DOWN is handled, so one press and release triggers a single action. PLAY and
     * PAUSE check the engine first, so a repeated press neither restarts nor re-pauses. The base
     * implementation still receives the same intent, and its result is returned.
     */
    override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
        val keyEvent: KeyEvent? = mediaButtonEvent?.let {
            // From API 33 the typed getParcelableExtra is used; older versions cast the untyped
            // result and yield null if it is not a KeyEvent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra(Intent.EXTRA_KEY_EVENT) as? KeyEvent
            }
        }

        if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN) {
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_MEDIA_PLAY -> {
                    if (!AudioEngineHelper.isPlaying(playback)) onPlay()
                }

                KeyEvent.KEYCODE_MEDIA_STOP -> {
                    onStop()
                }

                KeyEvent.KEYCODE_MEDIA_NEXT -> {
                    onSkipToNext()
                }

                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                    onSkipToPrevious()
                }

                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                    if (AudioEngineHelper.isPlaying(playback)) onPause() else onPlay()
                }

                KeyEvent.KEYCODE_MEDIA_REWIND -> {
                    onRewind()
                }

                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                    onFastForward()
                }

                KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    if (AudioEngineHelper.isPlaying(playback)) onPause()
                }
            }
        }
        return super.onMediaButtonEvent(mediaButtonEvent)
    }

    /**
     * mediaId is not read; everything comes from extras. A missing bundle gives a product id of
     * -1, empty format, content and license ids, and part, chapter and position 0.
     */
    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        val trackNumber = extras?.let { AudioParams.instance.getProductId(it) } ?: -1
        // A request for the title already loaded is ignored, so repeated play requests do not
        // restart playback.
        if (this.trackNumber == null || this.trackNumber != trackNumber) {
            // Cancelling the old queries keeps a late chapter or content result from the previous
            // title from arriving after the switch.
            subscriptions.forEach { it.unsubscribe() }
            subscriptions.clear()

            stopAndReset()

            this.trackNumber = extras?.let { AudioParams.instance.getProductId(it) } ?: -1
            this.formatId = extras?.let { AudioParams.instance.getFormatId(it) } ?: ""
            this.contentId = extras?.let { AudioParams.instance.getContentId(it) } ?: ""
            this.licenseId = extras?.let { AudioParams.instance.getLicense(it) } ?: ""
            val part = extras?.let { AudioParams.instance.getCurrentPart(it) } ?: 0
            val chapter = extras?.let { AudioParams.instance.getCurrentChapter(it) } ?: 0
            val position = extras?.let { AudioParams.instance.getCurrentPosition(it) } ?: 0

            // queryChapters only subscribes and returns at once, so playback starts before the
            // chapter list or content has loaded.
            queryChapters()
            playChapter(part, chapter, position.toLong())
            startPlaybackService()
        }
    }

    override fun onSkipToNext() {
        playback.playNext()
    }

    override fun onSkipToPrevious() {
        playback.playPrevious()
    }

    override fun onSeekTo(pos: Long) {
        playback.seek(pos)
    }

    override fun onPause() {
        playback.pause()
    }

    /**
     * Stopping is delegated to AudioKillerReceiver rather than calling the engine directly.
     */
    override fun onStop() {
        AudioKillerReceiver.stopAudio(context)
    }

    override fun onPlay() {
        resumeOrRepeat()
    }

    /**
     * Seeks 10000 before the engine position. The target is not clamped here, so below 10000 a
     * negative value reaches the engine.
     */
    override fun onRewind() {
        playback.seek(AudioEngineHelper.getEnginePosition(playback) - 10000)
    }

    override fun onFastForward() {
        playback.seek(AudioEngineHelper.getEnginePosition(playback) + 10000)
    }

    override fun onSetPlaybackSpeed(speed: Float) {
        playback.setSpeed(speed)
    }

    /**
     * Null action or extras drop the call, including "SyncLocation", which does not use the
     * extras. Unknown actions are ignored.
     */
    override fun onCustomAction(action: String?, extras: Bundle?) {
        if (action == null) return
        if (extras == null) return
        when (action) {
            "Change Speed" -> changeSpeed(extras)
            "Change Chapter" -> changeChapter(extras)
            "Reload" -> reload(extras)
            "SyncLocation" -> syncLocation()
        }
    }

    /**
     * Returns without playing if the license or content id is missing. It uses the ids from the
     * extras rather than the stored ones, keeps the engine's current speed and leaves playRequest
     * unchanged.
     */
    private fun changeChapter(extras: Bundle) {
        val part = AudioParams.instance.getCurrentPart(extras)
        val chapter = AudioParams.instance.getCurrentChapter(extras)
        val contentId = AudioParams.instance.getContentId(extras)
        val licenseId = AudioParams.instance.getLicense(extras) ?: return
        val position = AudioParams.instance.getCurrentPosition(extras)

        if (contentId == null) return

        playback.play(
            PlayRequest(
                licenseId = licenseId,
                contentId = contentId,
                part = part,
                chapter = chapter,
                startAt = position.toLong(),
                speed = playback.speed,
                isTrial = false
            )
        )
    }

    /**
     * The content id from extras only gates the call. playChapter then uses the stored contentId
     * and licenseId, at the speed saved in settings.
     */
    private fun reload(extras: Bundle) {
        val part = AudioParams.instance.getCurrentPart(extras)
        val chapter = AudioParams.instance.getCurrentChapter(extras)
        val contentId = AudioParams.instance.getContentId(extras)
        val position = AudioParams.instance.getCurrentPosition(extras)

        if (contentId == null) return

        stopAndReset()
        playChapter(part, chapter, position.toLong())
    }

    private fun changeSpeed(extras: Bundle) {
        val speed = AudioParams.instance.getSpeed(extras)
        playback.setSpeed(speed)
    }

    private fun playChapter(part: Int, chapter: Int, position: Long) {
        // Blocks the calling thread until the speed setting flow emits its first value, falling
        // back to Settings.playbackSpeed.
        val speed = runBlocking {
            playbackSpeedFlow(
                defaultValue = Settings.playbackSpeed,
                context = context
            ).first()
        }

        playRequest = PlayRequest(
            licenseId = licenseId,
            contentId = contentId,
            part = part,
            chapter = chapter,
            startAt = position,
            isTrial = false,
            speed = speed
        )

        playback.play(playRequest!!)
    }

    /**
     * From API 26 the service is started with startForegroundService; earlier versions use
     * startService.
     */
    private fun startPlaybackService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(
                Intent(
                    context,
                    MediaPlaybackService::class.java
                )
            )
        } else {
            context.startService(
                Intent(
                    context,
                    MediaPlaybackService::class.java
                )
            )
        }
    }

    /**
     * Reads the pause-after-chapter setting synchronously and pauses only when it is true.
     */
    private fun pauseIfNeeded() {
        val pause = runBlocking {
            pauseAfterChapterFlow(
                defaultValue = Settings.pauseAfterChapter,
                context = context
            ).first()
        }

        if (pause) playback.pause()
    }

    /**
     * currentChapter holds the engine chapter's part and currentPart its chapter. They are
     * compared with last.part and last.chapter and passed to playChapter in that order. The end
     * check compares whole seconds: a position of 125000 against a last duration of 125400 gives
     * 125 and 125, so playback restarts at the first chapter.
     */
    private fun resumeOrRepeat() {
        val currentChapter = playback.currentChapter?.part ?: 0
        val currentPart = playback.currentChapter?.chapter ?: 0
        val currentPosition = playback.currentPosition

        allChapters?.takeIf { it.isNotEmpty() }?.run {
            val first = first()
            val last = last()

            // At the very end of the last chapter, start over from the first one
            if (currentChapter == last.part && currentPart == last.chapter && TimeUnit.MILLISECONDS.toSeconds(
                    currentPosition
                ) == TimeUnit.MILLISECONDS.toSeconds(last.duration)
            ) {
                playChapter(first.part, first.chapter, 0)
            } else {
                val speed = runBlocking {
                    playbackSpeedFlow(
                        defaultValue = Settings.playbackSpeed,
                        context = context
                    ).first()
                }

                // If the speed setting has changed since the last playChapter, playback is
                // re-issued at the current spot so the new speed applies; otherwise the engine
                // simply resumes.
                if (playRequest?.speed != speed) {
                    playChapter(currentChapter, currentPart, currentPosition)
                } else {
                    playback.resume()
                }
            }
        }
    }

    /**
     * Must stay below the observer declarations. Properties initialise in order, so subscribing
     * earlier would pass observers that are still null.
     */
    init {
        playback.observeEvents().subscribe(eventObserver)
        playback.observeState().subscribe(stateObserver)
    }

    /**
     * Clears the published metadata and state before stopping the engine, so the session shows
     * nothing from the previous title.
     */
    private fun stopAndReset() {
        updateMediaMetadata(null)
        updatePlaybackState(null)

        playback.stop()
    }

    /**
     * Both queries subscribe on the IO scheduler with no observeOn, so the results are handled on
     * an IO thread.
     */
    private fun queryChapters() {
        persistenceEngine.apply {
            getChapters(contentId)
                .subscribeOn(Schedulers.io())
                .apply {
                    subscriptions.add(
                        subscribe(
                            { onChaptersLoaded(it) },
                            { logChaptersError(it) }
                        )
                    )
                }

            getContent(contentId)
                .subscribeOn(Schedulers.io())
                .apply {
                    subscriptions.add(
                        subscribe(
                            { onContentLoaded(it) },
                            { logContentError(it) }
                        )
                    )
                }
        }
    }

    /**
     * A null list is ignored, which keeps whatever list was there before.
     */
    private fun onChaptersLoaded(it: List<Chapter>?) {
        if (it != null) {
            this.allChapters = it
        }
    }

    private fun logChaptersError(it: Throwable?) {
        Timber.e(it)
    }

    /**
     * Metadata is refreshed as soon as content arrives, because earlier event-driven calls found
     * content null and did nothing.
     */
    private fun onContentLoaded(it: Content?) {
        if (it != null) {
            content = it
            updateMetadata()
        }
    }

    private fun logContentError(it: Throwable?) {
        Timber.e(it)
    }

    /**
     * Does nothing until content is loaded. title and coverUrl come from the content, and the
     * chapter title is the engine's current chapter friendlyName. Metadata is published once
     * without art, then again with the bitmap once the cover loads.
     */
    private fun updateMetadata() {
        content?.apply {
            val chapter = (playback.currentChapter)?.friendlyName()

            val metaData = MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, contentId)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, chapter)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, title)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, coverUrl)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, licenseId)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, formatId)
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, trackNumber ?: -1)

            updateMediaMetadata(metaData.build())
            updateNotification()

            // Reuses the same builder, so the second publish carries every earlier field plus the
            // album art.
            Glide.with(context)
                .asBitmap()
                .load(coverUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        metaData.putBitmap(
                            MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                            resource
                        )

                        updateMediaMetadata(metaData.build())
                        updateNotification()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) = Unit
                })
        }
    }

    /**
     * Codes are mapped as shown. 50007, 50008, 50009 and 50010 report playing or paused from the
     * engine's actual state, and any unlisted code reports paused.
     */
    private fun publishPlaybackState(event: PlaybackEvent) {
        val state: Int = when (event.code) {
            50005, 50006 -> PlaybackStateCompat.STATE_BUFFERING
            50007 -> if (AudioEngineHelper.isPlaying(playback)) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            50010 -> if (AudioEngineHelper.isPlaying(playback)) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            50008 -> if (AudioEngineHelper.isPlaying(playback)) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            50000 -> PlaybackStateCompat.STATE_PLAYING
            50003 -> PlaybackStateCompat.STATE_PAUSED
            50004 -> PlaybackStateCompat.STATE_STOPPED
            50009 -> if (AudioEngineHelper.isPlaying(playback)) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            else -> PlaybackStateCompat.STATE_PAUSED
        }

        // Missing position defaults to 0 and missing speed to 1.0, so a PlaybackStateCompat can
        // always be built.
        val position = event.position ?: 0L
        val speed = event.speed ?: 1.0f

        val playbackState = PlaybackStateCompat.Builder()
            .setState(state, position, speed)
            .setExtras(AudioEngineHelper.toBundle(event))

        updatePlaybackState(playbackState.build())
    }

    /**
     * Progress counts the durations of all chapters before the current one plus the current
     * position. Take chapters (1,1,1000), (1,2,2000) and (2,1,3000) at part 1, chapter 2, position
     * 500: completed is 1000+500=1500 of 6000, so 25 is sent.
     */
    fun syncLocation(timeSpentInSec: Long? = null) {
        allChapters?.takeIf { it.isNotEmpty() }?.run {

            val totalDuration = sumOf { it.duration }

            // Without a current chapter both values are -1, and the check below returns before
            // enqueuing anything.
            val currentPart = playback.currentChapter?.part ?: -1
            val currentChapter = playback.currentChapter?.chapter ?: -1
            val currentPosition = playback.currentPosition

            // This return leaves only the run block, which ends syncLocation since the block is
            // its whole body.
            if (currentPart < 0 || currentChapter < 0) return

            // Duration of every chapter before the current one, plus the position inside it
            val completed = filter { it.part <= currentPart }
                .filterNot { it.part == currentPart && it.chapter >= currentChapter }
                .sumOf { it.duration } + currentPosition

            val progress = ((completed).toDouble() / totalDuration)

            AudioSyncLocationWorker.enqueue(
                context = context,
                productId = trackNumber.toString(),
                formatId = formatId,
                part = currentPart,
                chapter = currentChapter,
                position = currentPosition,
                progress = (progress * 100).roundToInt(),
                timeSpent = timeSpentInSec ?: 0L
            )
        }
    }

    /**
     * Lets the next onPlayFromMediaId reload even the same title, and drops any listening time
     * measured so far.
     */
    fun reset() {
        trackNumber = -1L
        stopwatch.reset()
    }
}
