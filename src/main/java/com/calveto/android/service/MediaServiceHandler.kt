/*
 * Connects an ExoPlayer to the rest of the app. It loads audiobook chapters as a playlist, turns
 * player callbacks into state flows for the UI, and queues location syncs. launchBook has two
 * paths. If the same product and format is already current, it only seeks within the loaded
 * playlist. Otherwise it builds a new playlist from online chapter URLs or downloaded media items,
 * starting at the chapter that matches the saved part and number. The class registers itself as
 * the player's listener when constructed, so playback, error, metadata and event callbacks keep
 * the mediaState, buffering and metadata flows current, while onPlayerEvent applies UI commands.
 * Book and chapter info travel in each item's metadata extras, which syncLocation reads back to
 * enqueue online and offline sync workers; a stopwatch and a one-second progress coroutine run
 * only while the player is playing.
 */
package com.calveto.android.service

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.calveto.android.domain.AudioLocationParams
import com.calveto.android.domain.NewAudioCurrentLocation
import com.calveto.android.domain.audio.AudioBookChapter
import com.calveto.android.domain.audio.DownloadedAudioBook
import com.calveto.android.domain.audio.IAudioBookChapter
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.domain.audio.PlayerData
import com.calveto.android.ext.AudioPlayerUtils
import com.calveto.android.ext.utcNow
import com.calveto.android.presentation.audio.PlayerSpeed
import com.calveto.android.presentation.audio.data.AudioBookLaunchData
import com.calveto.android.presentation.audio.data.NewAudioParams.getBookInfo
import com.calveto.android.presentation.audio.data.NewAudioParams.getChapter
import com.calveto.android.presentation.audio.data.NewAudioParams.putBookInfo
import com.calveto.android.presentation.audio.data.NewAudioParams.putChapter
import com.calveto.android.worker.audio.NewOfflineAudioSyncLocationWorker
import com.calveto.android.worker.audio.NewOnlineAudioSyncLocationWorker
import com.google.common.base.Stopwatch
import com.google.common.base.Ticker
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import timber.log.Timber

/**
 * The player's media items and their metadata extras are the only source for the chapter, book and
 * position that syncs report; the handler keeps no separate playlist.
 */
@UnstableApi
class MediaServiceHandler(
    private val context: Context,
    private val scope: CoroutineScope,
    private val player: ExoPlayer
) : Player.Listener {

    /**
     * Times listening between onIsPlayingChanged(true) and the next pause, Stop or Finish; the
     * seconds taken from it become timeSpentInSec of that sync.
     */
    private val stopwatch = Stopwatch.createUnstarted(Ticker.systemTicker())

    /**
     * The book whose playlist is loaded. launchBook compares against it to choose between resuming
     * and rebuilding, and Finish sets it to null so the next launch always rebuilds.
     */
    private val _currentBook: MutableStateFlow<NewAudioBook?> = MutableStateFlow(null)
    val currentBookFlow: StateFlow<NewAudioBook?> = _currentBook.asStateFlow()

    /**
     * Set from isOffline only when a different book is launched, so it is true for downloaded
     * books and false for online ones; resuming leaves it unchanged.
     */
    private val _autoPlay = MutableStateFlow(false)
    val autoPlayFlow = _autoPlay.asStateFlow()

    /**
     * True only while the player reports STATE_BUFFERING; the PlayPause command reads it to stop
     * the player instead of toggling.
     */
    private val _buffering = MutableStateFlow(false)
    val bufferingFlow = _buffering.asStateFlow()

    /**
     * Set to the current UTC time on every launch and on every sync that finds both book and
     * chapter info.
     */
    private var lastSyncTime: LocalDateTime = LocalDateTime.utcNow()

    /**
     * Written from the listener callbacks, the resume path and the progress loop; Finish resets it
     * to Initial.
     */
    private val _mediaState = MutableStateFlow<MediaState>(MediaState.Initial)
    val mediaStateFlow = _mediaState.asStateFlow()

    private val _metadata = MutableStateFlow(MediaMetadata.EMPTY)
    val metadataFlow = _metadata.asStateFlow()

    /**
     * Replaces the whole queue: clear, prepare, load the new items, then seek to the start point.
     * Each step is skipped on its own when its command is unavailable.
     */
    private fun setPlaylist(
        mediaItemList: List<MediaItem>,
        currentMediaItem: Int,
        currentPosition: Long
    ) = with(player) {
        if (isCommandAvailable(Player.COMMAND_CHANGE_MEDIA_ITEMS))
            clearMediaItems()

        if (isCommandAvailable(Player.COMMAND_PREPARE))
            prepare()

        if (isCommandAvailable(Player.COMMAND_CHANGE_MEDIA_ITEMS))
            setMediaItems(mediaItemList)

        if (isCommandAvailable(Player.COMMAND_SEEK_TO_MEDIA_ITEM))
            // Seeks to a chapter index and an offset in milliseconds, e.g. index 2 at 90000 starts
            // the third item 90 seconds in.
            seekTo(currentMediaItem, currentPosition)
    }

    init {
        player.addListener(this)
    }

    private fun playDownloadedBook(audioBook: DownloadedAudioBook, currentLocation: NewAudioCurrentLocation) {
        val mediaItemList = audioBook.chapters.map { it.mediaItem }
        // Falls back to the last chapter when the saved part and number match none; an empty
        // chapter list makes last() throw NoSuchElementException.
        val chapter = findChapter(audioBook.chapters, currentLocation) ?: audioBook.chapters.last()
        val index = audioBook.chapters.indexOf(chapter)
        val currentPosition = currentLocation.position.inWholeMilliseconds

        setPlaylist(mediaItemList, index, currentPosition)
    }

    private fun playOnlineBook(playerData: PlayerData) {
        // The zero-based list index becomes the track number, and the metadata extras carry the
        // book and chapter that syncLocation later reads back.
        val mediaItemList = playerData.audioBook.chapters.mapIndexed { index, chapter ->
            MediaItem.Builder()
                .setUri(chapter.url)
                .setMediaMetadata(buildMediaMetadata(index, playerData.audioBook, chapter).build())
                .build()
        }

        // indexOf below returns the first chapter equal to the match, so the queue position lines
        // up with chapters only because the media items were built in the same order.
        val chapter = findChapter(playerData.audioBook.chapters, playerData.currentLocation)
            ?: playerData.audioBook.chapters.last()

        Timber.tag("MediaServiceHandler").d("currentChapter ${chapter.number}, ${chapter.part}")
        val currentMediaItem = playerData.audioBook.chapters.indexOf(chapter)
        val currentLocation = playerData.currentLocation
        val currentPosition = currentLocation.position.inWholeMilliseconds

        setPlaylist(mediaItemList, currentMediaItem, currentPosition)
    }

    /**
     * Used when the launched book is already loaded: it seeks within the existing queue without
     * rebuilding it, so the chapters must be in the same order as the queued items.
     */
    private fun resumePlayback(
        chapters: List<IAudioBookChapter>,
        currentLocation: NewAudioCurrentLocation) {
        val currentChapter = findChapter(chapters, currentLocation) ?: chapters.last()
        val currentMediaItem = chapters.indexOf(currentChapter)
        val currentPosition = currentLocation.position

        if (player.isCommandAvailable(Player.COMMAND_SEEK_TO_MEDIA_ITEM)) {
            player.seekTo(currentMediaItem, currentPosition.inWholeMilliseconds)
        }

        // Reports the seek target as progress rather than reading it back from the player,
        // together with the current duration and speed.
        _mediaState.update {
            MediaState.Playing(
                isPlaying = player.isPlaying,
                progressInMillis = currentPosition.inWholeMilliseconds,
                durationInMillis = player.duration,
                playerSpeed = PlayerSpeed.fromSpeedValue(player.playbackParameters.speed)
            )
        }

        Timber.tag("MediaServiceHandler")
            .d("Resuming playback. Seeking to position: $currentPosition in chapter index: $currentMediaItem")
    }

    /**
     * Publishes a Playing snapshot every second; the loop has no exit of its own and ends only
     * when its job is cancelled while suspended in delay.
     */
    private suspend fun updateProgressLoop() {
        while (true) {
            delay(1000L)

            _mediaState.update {
                MediaState.Playing(
                    isPlaying = player.isPlaying,
                    progressInMillis = player.currentPosition,
                    durationInMillis = player.duration,
                    playerSpeed = PlayerSpeed.fromSpeedValue(player.playbackParameters.speed)
                )
            }
        }
    }

    /**
     * Replaced by the coroutine launched each time playback starts, and cancelled on pause, Stop
     * and Finish.
     */
    private var progressJob: Job? = Job()

    private fun cancelProgressJob() {
        progressJob?.cancel()
    }

    /**
     * Reads book and chapter from the current item's metadata extras; items without both are
     * silently not synced.
     */
    private fun syncLocation(player: Player, timeSpentInSec: Long) {
        val book = player.mediaMetadata.extras?.getBookInfo()
        val chapter = player.mediaMetadata.extras?.getChapter()

        if (book == null || chapter == null) return

        lastSyncTime = LocalDateTime.utcNow()

        Timber.tag("MediaServiceHandler").d("Syncing location: ${chapter.number}, ${chapter.part}, ${player.currentPosition}, $timeSpentInSec")

        // The position is truncated to whole seconds, e.g. 95500 ms becomes 95. The percent comes
        // from AudioPlayerUtils using the book's chapters, the item index and the position.
        val params = AudioLocationParams(
            book.productId,
            book.formatId,
            chapter.part,
            chapter.number,
            player.currentPosition.milliseconds.inWholeSeconds,
            AudioPlayerUtils.calculateProgressPercent(book.chapters, player.currentMediaItemIndex, player.currentPosition),
            timeSpentInSec)


        // The same parameters go to both the online and the offline sync worker.
        NewOnlineAudioSyncLocationWorker.enqueue(context, params)
        NewOfflineAudioSyncLocationWorker.enqueue(context, params)
    }

    /**
     * The buffering flag follows every state change, while mediaState is refreshed only for idle,
     * ready and ended; a buffering state leaves it untouched.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_BUFFERING) {
            Timber.tag("MediaServiceHandler").d("onPlaybackStateChanged: STATE_BUFFERING")

            _buffering.update { true }
        } else {
            _buffering.update { false }
        }

        when (playbackState) {
            Player.STATE_IDLE -> {
                // exo player is idle, not prepared or error
                Timber.tag("MediaServiceHandler").d("onPlaybackStateChanged: STATE_IDLE")

                _mediaState.update {
                    // Keeps a NetworkError set by onPlayerError, so the player dropping to idle
                    // after that failure does not overwrite the error with a Playing state.
                    if (it == MediaState.Error.NetworkError) return@update it
                    MediaState.Playing(
                        isPlaying = player.isPlaying,
                        progressInMillis = player.currentPosition,
                        durationInMillis = player.duration,
                        playerSpeed = PlayerSpeed.fromSpeedValue(player.playbackParameters.speed)
                    )
                }
            }

            Player.STATE_READY -> {
                // exo player is ready to play and render data
                Timber.tag("MediaServiceHandler").d("onPlaybackStateChanged: STATE_READY")

                _mediaState.update {
                    MediaState.Playing(
                        isPlaying = player.isPlaying,
                        progressInMillis = player.currentPosition,
                        durationInMillis = player.duration,
                        playerSpeed = PlayerSpeed.fromSpeedValue(player.playbackParameters.speed)
                    )
                }
            }

            Player.STATE_ENDED -> {
                // exo player finished playing
                Timber.tag("MediaServiceHandler").d("onPlaybackStateChanged: STATE_ENDED")

                _mediaState.update {
                    MediaState.Playing(
                        isPlaying = player.isPlaying,
                        progressInMillis = player.currentPosition,
                        durationInMillis = player.duration,
                        playerSpeed = PlayerSpeed.fromSpeedValue(player.playbackParameters.speed)
                    )
                }
            }
        }
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        Timber.tag("MediaServiceHandler").d("onMediaMetadataChanged: $mediaMetadata")
        _metadata.update {
            mediaMetadata
        }
    }

    /**
     * Only connection failures and timeouts change state, to NetworkError; any other error code is
     * logged and the current state stays.
     */
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)

        when(error.errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT ->  {
                _mediaState.update {
                    MediaState.Error.NetworkError
                }
            }
            else -> {
                Timber.tag("MediaServiceHandler")
                    .e(error, "onPlayerError: ${error.errorCode} ${error.errorCodeName}")
            }
        }
    }

    /**
     * Resets lastSyncTime, then either resumes or switches books; only a switch updates
     * currentBook and autoPlay and rebuilds the playlist.
     */
    internal fun launchBook(audioBookLaunchData: AudioBookLaunchData) {
        lastSyncTime = LocalDateTime.utcNow()

        val audioBook = audioBookLaunchData.audioBook
        // Both productId and formatId must match, so the same product in another format counts as
        // a new book; with no current book the result is false.
        val sameAsCurrent = currentBookFlow.value?.let { book ->
            book.productId == audioBook.productId && book.formatId == audioBook.formatId
        } == true

        Timber.tag("MediaServiceHandler").d("Launching same book: $sameAsCurrent")

        if (sameAsCurrent) {
            resumePlayback(audioBookLaunchData.chapters, audioBookLaunchData.currentLocation)
            return
        }

        _currentBook.update { audioBook }
        _autoPlay.update { audioBookLaunchData.isOffline }

        when(audioBookLaunchData) {
            is AudioBookLaunchData.Online -> {
                playOnlineBook(audioBookLaunchData.playerData)
            }
            is AudioBookLaunchData.Offline -> {
                playDownloadedBook(audioBookLaunchData.downloadedAudioBook, audioBookLaunchData.location)
            }
        }
    }

    /**
     * On a chapter change it publishes Ready only once the duration is known (not C.TIME_UNSET)
     * and syncs with zero seconds spent, since listening time is counted on pause and stop
     * instead.
     */
    override fun onEvents(player: Player, events: Player.Events) {
        if (events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)) {
            if (player.duration != C.TIME_UNSET) {
                _mediaState.update {
                    MediaState.Ready(
                        durationInMillis = player.duration,
                        progressInMillis = player.currentPosition
                    )
                }
            }

            // Reading mediaMetadata inside syncLocation requires COMMAND_GET_METADATA.
            if (player.isCommandAvailable(Player.COMMAND_GET_METADATA)) {
                syncLocation(player, 0)
            }
        }
        // Play and pause changes and speed changes both refresh the Playing snapshot, so the UI
        // sees a new speed without waiting for the progress loop.
        if (events.containsAny(Player.EVENT_IS_PLAYING_CHANGED, Player.EVENT_PLAYBACK_PARAMETERS_CHANGED)) {
            _mediaState.update {
                MediaState.Playing(
                    isPlaying = player.isPlaying,
                    progressInMillis = player.currentPosition,
                    durationInMillis = player.duration,
                    playerSpeed = PlayerSpeed.fromSpeedValue(player.playbackParameters.speed)
                )
            }
        }
        super.onEvents(player, events)
    }

    suspend fun onPlayerEvent(playerEvent: PlayerEvent) {
        Timber.tag("MediaServiceHandler").d("onPlayerEvent: $playerEvent")

        when (playerEvent) {
            PlayerEvent.Backward -> player.seekBack()
            PlayerEvent.Forward -> player.seekForward()
            PlayerEvent.Next -> player.seekToNext()
            PlayerEvent.Previous -> player.seekToPrevious()
            PlayerEvent.PlayPause -> {
                // While buffering, the button pauses and then stops the player instead of
                // toggling, and the next press goes through the prepare-then-play branch.
                if (bufferingFlow.value) {
                    if (player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE))
                        player.pause()
                    if (player.isCommandAvailable(Player.COMMAND_STOP))
                        player.stop()
                } else {
                    if (player.isPlaying) {
                        if (player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE))
                            player.pause()
                    } else {
                        // Preparing before play lets playback restart after a stop or an error has
                        // left the player idle.
                        if (player.isCommandAvailable(Player.COMMAND_PREPARE))
                            player.prepare()

                        if (player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE))
                            player.play()
                    }
                }
            }

            // Syncs with the listened seconds and stops the timer and progress loop before
            // stopping the player, while the current item's metadata is still readable.
            PlayerEvent.Stop -> {
                syncLocation(player, stopwatch.takeElapsedSecondsAndReset())
                stopwatch.stopTimer()
                cancelProgressJob()

                if (player.isCommandAvailable(Player.COMMAND_STOP))
                    player.stop()
            }

            // Syncs and then tears everything down: state back to Initial, no current book, the
            // progress loop cancelled, the player stopped and emptied, and the playback service
            // stopped.
            PlayerEvent.Finish -> {
                syncLocation(player, stopwatch.takeElapsedSecondsAndReset())
                stopwatch.stopTimer()

                // reset
                _mediaState.update { MediaState.Initial }
                _currentBook.update { null }

                cancelProgressJob()

                if (player.isCommandAvailable(Player.COMMAND_STOP)) {
                    player.stop()
                }

                player.clearMediaItems()

                MediaPlaybackService.stop(context)
            }

            is PlayerEvent.ChangeSpeed -> {
                if (player.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH))
                    player.setPlaybackSpeed(playerEvent.newSpeed)
            }

            is PlayerEvent.UpdateProgress -> {
                if (player.isCommandAvailable(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM))
                    // newProgress scales the item's duration, e.g. 0.25 against a 600000 ms
                    // chapter seeks to 150000 ms.
                    player.seekTo((player.duration * playerEvent.newProgress).toLong())
            }

            is PlayerEvent.UpdateAutoPausing -> {
                // When set, the player pauses at the end of each chapter instead of moving
                // straight on to the next.
                player.pauseAtEndOfMediaItems = playerEvent.shouldPause
            }

        }
    }

    /**
     * Starting playback starts the timer and a fresh progress loop; stopping syncs with the
     * elapsed seconds, then stops the timer and cancels the loop.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            stopwatch.startTimer()

            // Assigning here replaces the reference to any earlier job; only the newest job is
            // reachable by cancelProgressJob.
            progressJob = scope.launch (Dispatchers.Main) {
                updateProgressLoop()
            }
        } else {
            syncLocation(player, stopwatch.takeElapsedSecondsAndReset())
            stopwatch.stopTimer()

            cancelProgressJob()
        }
    }

    /**
     * Jumps to the chapter's default position rather than a saved offset; without the command it
     * only logs a warning.
     */
    fun seekToMediaItem(mediaItemIndex: Int) {
        if (player.isCommandAvailable(Player.COMMAND_SEEK_TO_MEDIA_ITEM)) {
            player.seekToDefaultPosition(mediaItemIndex)
        } else {
            Log.w("MediaServiceHandler", "COMMAND_SEEK_TO_MEDIA_ITEM is not available.")
        }
    }

}

/**
 * Also used outside this class. The extras bundle carries the chapter and book that syncLocation
 * reads back, and position is stored as the track number.
 */
fun buildMediaMetadata(position: Int, audioBook: NewAudioBook, chapter: AudioBookChapter): MediaMetadata.Builder =
    MediaMetadata.Builder()
        .setExtras(Bundle().apply {
            putChapter(chapter)
            putBookInfo(audioBook)
        })
        .setTrackNumber(position)
        .setAlbumTitle(audioBook.bookName)
        .setTitle(chapter.chapterName)
        .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_AUDIO_BOOKS)
        .setArtworkUri(Uri.parse(audioBook.bookImgUrl))

/**
 * Matches on both part and number; when none matches it logs an error and returns null, and every
 * caller shown then falls back to the last chapter.
 */
private fun findChapter(
    chapters: List<IAudioBookChapter>,
    currentLocation: NewAudioCurrentLocation
): IAudioBookChapter? {
    val chapter = chapters.firstOrNull { chapter ->
        chapter.part == currentLocation.part && chapter.number == currentLocation.number
    }

    return if (chapter != null) {
        chapter
    } else {
        Timber.tag("MediaServiceHandler").e("Chapter not found: $currentLocation")
        null
    }
}
