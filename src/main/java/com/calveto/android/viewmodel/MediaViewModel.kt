/*
 * Connects a media service handler to a Compose player screen. The init block collects the
 * handler's media state. Each Playing emission updates the chapter duration, the time left,
 * chapter progress, whole-book progress and a clock string, all held in saveable Compose state.
 * Ready emissions refresh only the duration and the time left. Network errors are sent out on a
 * channel that the screen reads as uiEvents. Screen actions arrive through onUIEvent and are
 * forwarded as player events. Download status for the current book merges a repository check with
 * the download manager's per-product states. The auto-pause setting is pushed to the handler on
 * each change, and onboarding completion is written back to settings.
 */
package com.calveto.android.viewmodel

import androidx.annotation.OptIn
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.saveable
import androidx.media3.common.C
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.UnstableApi
import com.calveto.android.data.datastore.AudioSettingsSerializer
import com.calveto.android.data.datastore.DatastoreSettings
import com.calveto.android.data.datastore.copy
import com.calveto.android.domain.audio.AudiobookDownloadStateUi
import com.calveto.android.domain.audio.DownloadState
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.ext.AudioPlayerUtils
import com.calveto.android.ext.formatClock
import com.calveto.android.model.audiodownload.AudiobookDownloadManager
import com.calveto.android.model.repository.AudioDownloadRepo
import com.calveto.android.presentation.audio.PlayerSpeed
import com.calveto.android.presentation.audio.data.NewAudioParams.getChapter
import com.calveto.android.service.MediaServiceHandler
import com.calveto.android.service.MediaState
import com.calveto.android.service.PlayerEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.ZERO
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Every StateFlow below is shared in viewModelScope, so all of them stop when the view model is
 * cleared.
 */
@OptIn(UnstableApi::class)
@HiltViewModel
class MediaViewModel @Inject constructor (
    private val mediaServiceHandler: MediaServiceHandler,
    private val datastoreSettings: DatastoreSettings,
    private val downloadListener: AudiobookDownloadManager,
    private val audioDownloadRepo: AudioDownloadRepo,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * This stays a plain flow because it is collected both by uiState and by the init block.
     */
    private val mediaState = mediaServiceHandler.mediaStateFlow

    /**
     * With WhileSubscribed, value tracks the handler only while something collects this flow.
     * Otherwise, updateProgress and applyProgress read the last cached metadata, or EMPTY.
     */
    val currentMetadata = mediaServiceHandler.metadataFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = MediaMetadata.EMPTY
    )
    /**
     * The initial value is a non-null empty book, so chapters and uiState see a book even before
     * the handler emits.
     */
    private val currentBook = mediaServiceHandler.currentBookFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = NewAudioBook()
    )

    private val serviceStatus = mediaServiceHandler.autoPlayFlow

    /**
     * Starts at the origin until setExpandButtonPosition supplies a measured offset.
     */
    val expandButtonPosition = mutableStateOf(
        Offset(
            x = 0f,
            y = 0f
        )
    )

    /**
     * Channel() with no capacity is a rendezvous channel. The send in the init collector suspends
     * until uiEvents is collected, and no later media states are handled in the meantime.
     * receiveAsFlow delivers each event to only one collector.
     */
    private val uiEventChannel = Channel<Any>()
    val uiEvents = uiEventChannel.receiveAsFlow()

    /**
     * Ready needs both a non-null book and a media state past Initial. For example, a book with
     * state Initial still yields UIState.Initial.
     */
    val uiState = combine(mediaState, currentBook) { mediaState, currentBook ->
        if (currentBook != null && mediaState !is MediaState.Initial) {
            UIState.Ready(currentBook)
        } else {
            UIState.Initial
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UIState.Initial)

    /**
     * Eager sharing keeps value current for computeSecondsLeft and SwitchChapter even with no UI
     * collecting. It also keeps currentBook subscribed for the view model's lifetime.
     */
    private val chapters = currentBook.map { it?.chapters ?: emptyList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Update pauseAfterChapterEnabled from DataStore to PlayerEvent
    private val autoPausingSync = datastoreSettings.firstOptionFlow
        .map { settings ->
            mediaServiceHandler.onPlayerEvent(PlayerEvent.UpdateAutoPausing(settings.pauseAfterChapterEnabled))
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Holds the serializer's default until the datastore first emits. onboardingCompleted copies
     * whatever value holds at that moment.
     */
    val audioSettings = datastoreSettings.firstOptionFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AudioSettingsSerializer.defaultValue)

    /******************** STATES *********************/
    private var currentChapterDurationMillis by savedStateHandle.saveable { mutableLongStateOf(0L) }
    /**
     * Milliseconds left in the current chapter. It is recomputed on both Playing and Ready states.
     */
    var currentLeftMillis by savedStateHandle.saveable { mutableLongStateOf(0L) }
    /**
     * A fraction of the current chapter, from applyProgress. The seek bar can also set it directly
     * through UpdateProgress.
     */
    var progress by savedStateHandle.saveable { mutableFloatStateOf(0f) }
    /**
     * Whole-book progress, taken from AudioPlayerUtils across all chapters.
     */
    var totalProgress by savedStateHandle.saveable { mutableFloatStateOf(0f) }
    var progressString by savedStateHandle.saveable { mutableStateOf("00:00") }
    /**
     * Seconds left in the whole book from the current position, not just in the current chapter.
     */
    var secondsLeft by savedStateHandle.saveable { mutableLongStateOf(0L) }
    var playerSpeed by savedStateHandle.saveable { mutableStateOf(PlayerSpeed.SPEED_1_0X) }
    var isPlaying by savedStateHandle.saveable { mutableStateOf(false) }

    /**
     * Starts as true until the handler's buffering flow first emits.
     */
    val playbackReady: StateFlow<Boolean> = mediaServiceHandler.bufferingFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        true
    )

    // Whether the currently active book is downloaded (for UI indicator)
    private val bookDownloaded: StateFlow<Boolean> = currentBook.map { book ->
        book?.let { audioDownloadRepo.isNewAudioBookDownloaded(it.productId) } ?: false
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // Download UI state for the current book
    val downloadStateUi: StateFlow<AudiobookDownloadStateUi> = combine(
        bookDownloaded,
        currentBook,
        downloadListener.states
    ) { downloaded, book, map ->
        when {
            // A repository hit wins over any in-flight state the download manager reports.
            downloaded -> AudiobookDownloadStateUi.Downloaded
            // With no book there is no size to show, so 0 is used.
            book == null -> AudiobookDownloadStateUi.NotDownloaded(0L)
            else -> {
                // A product with no entry in the manager's map counts as not downloaded.
                val status = map[book.productId]?.state ?: DownloadState.NotDownloaded
                when (status) {
                    DownloadState.Downloaded -> AudiobookDownloadStateUi.Downloaded
                    DownloadState.Downloading -> {
                        // With 3 of 10 chapters done, this yields Downloading(10, 3): total comes
                        // first, then done.
                        val done = map[book.productId]?.downloadedChapters ?: 0
                        val total = map[book.productId]?.totalChapters ?: 0
                        AudiobookDownloadStateUi.Downloading(total, done)
                    }
                    DownloadState.NotDownloaded -> AudiobookDownloadStateUi.NotDownloaded(book.totalSize)
                    else -> AudiobookDownloadStateUi.NotDownloaded(book.totalSize)
                }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AudiobookDownloadStateUi.NotDownloaded(0L))

    /**
     * Stores the chapter duration and the clamped time left. applyProgress needs that duration, so
     * this must run before it.
     */
    private fun updateProgress(
        progressInMillis: Long,
        durationInMillis: Long
    ) {
        // When the player reports C.TIME_UNSET, the chapter's own duration from the metadata
        // extras is used. If that is missing, the duration is 0.
        val duration = if (durationInMillis == C.TIME_UNSET) {
            currentMetadata.value.extras?.let { extras ->
                extras.getChapter()?.durationMillis ?: 0L
            } ?: 0L
        } else {
            durationInMillis
        }
        currentChapterDurationMillis = duration

        // Calculate left duration
        val left = (currentChapterDurationMillis - progressInMillis).coerceAtLeast(0)
        // For example, a 600000 ms chapter at 650000 ms gives -50000, which is clamped to 0.
        currentLeftMillis = left
    }

    /**
     * Reads the duration set by updateProgress, which is called just before it in the Playing
     * branch.
     */
    private fun applyProgress(currentProgress: Long) {
        // A zero duration would divide by zero below, so all progress fields keep their previous
        // values.
        if (currentChapterDurationMillis == 0L) {
            return
        }
        // For example, 30000 ms into a 120000 ms chapter gives 0.25. Non-positive positions give
        // 0.
        progress =
            if (currentProgress > 0) {
                currentProgress.toFloat() / currentChapterDurationMillis
            } else {
                0f
            }
        progressString = currentProgress.milliseconds.formatClock()
        // Calculate the time left
        val currentChapterIndex = currentMetadata.value.trackNumber ?: 0
        // A null track number falls back to chapter index 0.
        val left = computeSecondsLeft(currentChapterIndex, currentProgress)
        secondsLeft = left.inWholeSeconds
        totalProgress =
            AudioPlayerUtils.calculateProgressPercent(
                chapters = chapters.value,
                currentChapterIndex = currentMetadata.value.trackNumber ?: 0,
                progressMillis = currentProgress
            ).toFloat()
    }

    /**
     * Adds the unplayed part of the current chapter to the full length of every later chapter. Any
     * index outside the list returns ZERO.
     */
    private fun computeSecondsLeft(currentChapterIndex: Int, progressMillis: Long): Duration {
        val chapters = chapters.value
        if (chapters.isEmpty() || currentChapterIndex < 0 || currentChapterIndex >= chapters.size) {
            return ZERO
        }

        // Left of current chapter based on actual playback progress
        val durationMin = TimeUnit.SECONDS.convert(
            progressMillis,
            TimeUnit.MILLISECONDS
        )
        val current = chapters[currentChapterIndex]
        // For example, with chapters of 300, 600 and 900 s, index 1 and a position of 150000 ms:
        // 600 - 150 = 450 s are left in this chapter.
        val leftOfCurrentChapterSeconds = (current.durationInSec - durationMin).coerceAtLeast(0)

        // Remaining chapters after the current
        val remainingAfterSeconds = chapters
            .subList(currentChapterIndex + 1, chapters.size)
            .fold(0L) { acc, ch -> acc + ch.durationInSec }

        // Continuing the example: 450 + 900 = 1350 s, which secondsLeft stores as 1350.
        return (leftOfCurrentChapterSeconds + remainingAfterSeconds).seconds
    }

    /**
     * Logs the new offset, then replaces the Compose state so readers recompose.
     */
    fun setExpandButtonPosition(value: Offset) {
        Timber
            .tag("MediaViewModel")
            .d("ExpandButtonPosition: $value")
        this.expandButtonPosition.value = value
    }

    init {
        viewModelScope.launch {
            // The collector runs for the view model's lifetime and handles one state at a time.
            mediaState.collect { state ->
                Timber.tag("MediaViewModel").d("MediaState: $state")
                when (state) {
                    // No field is touched, so the saved values persist until a real state arrives.
                    MediaState.Initial -> {
                        // Stream not initialized yet (audio not fully initialized)
                    }
                    is MediaState.Playing -> {
                        isPlaying = state.isPlaying
                        playerSpeed = state.playerSpeed
                        updateProgress(
                            progressInMillis = state.progressInMillis,
                            durationInMillis = state.durationInMillis
                        )
                        applyProgress(currentProgress = state.progressInMillis)
                    }
                    is MediaState.Ready -> {
                        // Ready refreshes only the duration and the time left. Progress, the clock
                        // string and secondsLeft keep their last values.
                        updateProgress(
                            progressInMillis = state.progressInMillis,
                            durationInMillis = state.durationInMillis
                        )
                    }
                    is MediaState.Error.NetworkError -> {
                        // This suspends until a uiEvents collector receives the error.
                        uiEventChannel.send(state)
                    }
                }
            }
        }
    }

    /**
     * Each call launches its own coroutine and returns the Job, so calls made in quick succession
     * are not ordered relative to each other.
     */
    fun onUIEvent(uiEvent: UIEvent) = viewModelScope.launch {
        Timber.tag("MediaViewModel").d("UIEvent: $uiEvent")
        when (uiEvent) {
            UIEvent.Backward -> {
                mediaServiceHandler.onPlayerEvent(PlayerEvent.Backward)
            }
            UIEvent.Forward -> {
                mediaServiceHandler.onPlayerEvent(PlayerEvent.Forward)
            }
            UIEvent.Next -> {
                mediaServiceHandler.onPlayerEvent(PlayerEvent.Next)
            }
            UIEvent.Previous -> {
                mediaServiceHandler.onPlayerEvent(PlayerEvent.Previous)
            }
            UIEvent.PlayPause -> {
                mediaServiceHandler.onPlayerEvent(PlayerEvent.PlayPause)
            }
            is UIEvent.UpdateProgress -> {
                // A NaN from the seek bar is shown as 0 in local state.
                val safeProgress = if (uiEvent.progress.isNaN()) 0f else uiEvent.progress
                progress = safeProgress
                mediaServiceHandler.onPlayerEvent(PlayerEvent.UpdateProgress(uiEvent.progress))
            }
            is UIEvent.SwitchChapter -> {
                try {
                    // indexOf matches by equals and returns -1 for a chapter not in the list. A
                    // throw from the seek is logged here, not passed up.
                    val chapterIndex = chapters.value.indexOf(uiEvent.chapter)
                    mediaServiceHandler.seekToMediaItem(chapterIndex)
                } catch (e: Throwable) {
                    Timber
                        .tag("MediaViewModel")
                        .e(e, "Failed to switch chapter: ${uiEvent.chapter}}")
                }
            }
            is UIEvent.Stop -> {
                mediaServiceHandler.onPlayerEvent(PlayerEvent.Stop)
            }
            is UIEvent.Finish -> {
                mediaServiceHandler.onPlayerEvent(PlayerEvent.Finish)
            }
            is UIEvent.ChangeSpeed -> {
                // The enum is turned into its numeric speed before being sent to the handler.
                val playerSpeed = uiEvent.speed.speedValue
                mediaServiceHandler.onPlayerEvent(PlayerEvent.ChangeSpeed(playerSpeed))
            }
        }
    }

    fun onboardingCompleted() {
        viewModelScope.launch {
            // The current settings snapshot is copied with the onboarding marked completed, then
            // persisted, so the other fields are written back unchanged.
            val settings = audioSettings.value
                .copy { newAudioPlayerOnboardingCompleted = true }
            datastoreSettings.updateSettings(settings)
        }
    }

    /**
     * viewModelScope is already cancelled when onCleared runs, so Stop is sent from a fresh
     * main-thread scope. Dispatchers.Main.immediate starts it at once when already on the main
     * thread.
     */
    override fun onCleared() {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            mediaServiceHandler.onPlayerEvent(PlayerEvent.Stop)
        }
    }

    // Delete active book download and stop player
    fun deleteDownloadAndFinish(book: NewAudioBook) {
        // Both steps run in one coroutine, so Finish is sent only after deleteDownloadedBook
        // returns. If the deletion throws, Finish is skipped.
        viewModelScope.launch {
            // Remove download and clean data
            audioDownloadRepo.deleteDownloadedBook(book)
            // Stop playback and clear current book
            mediaServiceHandler.onPlayerEvent(PlayerEvent.Finish)
        }
    }
}
