package io.audioengine.mobile

import android.content.SharedPreferences
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * This class is responsible for holding and handling playback requests from the user.
 */
class PlaybackEngine(private val config: AudioEngineConfig) : AEKoinComponent() {

    private val sharedPreferences: SharedPreferences by inject()
    private val requestManager: PlaybackRequestManager by inject { parametersOf(config) }
    private val requestBus: RequestBus by inject()

    // Requests from the bus are debounced and handed to the request manager on background threads.
    init {
        // The subscription is made once per engine and is never disposed, so it lives as long as
        // the bus keeps emitting.
        requestBus.asObservable()
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.newThread())
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribe(requestManager)
    }

    fun play(playRequest: PlayRequest): Observable<PlaybackEvent> {
        // The request goes through the debounced bus, so the returned events may first report the
        // state from before this play request.
        requestBus.post(playRequest)
        return requestManager.events
    }

    /**
     * Set playback speed.
     *
     * @param speed Playback speed multiplier.
     */
    fun setSpeed(speed: Float) {
        // Unlike the other controls, speed is set on the manager directly and is neither queued
        // nor debounced.
        requestManager.setPlaybackSpeed(speed)
    }

    /**
     * Resume paused playback.
     */
    fun resume() {
        requestBus.post(ResumeRequest())
    }

    /**
     * Pause playback.
     */
    fun pause() {
        // Logged when the request is posted, not when the manager handles it after the debounce.
        Timber.d("Sending pause request to manager.")
        requestBus.post(PausePlaybackRequest())
    }

    /**
     * Request playback of the next chapter.
     */
    fun playNext() {
        requestBus.post(PlayNextRequest())
    }

    /**
     * Request playback of the previous chapter.
     */
    fun playPrevious() {
        requestBus.post(PlayPreviousRequest())
    }

    /**
     * Seek playback position.
     *
     * @param position Desired playback position.
     */
    fun seek(position: Long) {
        val seekRequest = SeekRequest(position = position)
        requestBus.post(seekRequest)
    }

    /**
     * Stop current playback.
     */
    fun stop() {
        val stopRequest =
            StopRequest()
        requestBus.post(stopRequest)
    }

    /**
     * Observe [PlaybackEvent]s from this engine.
     */
    fun observeEvents() = requestManager.events

    /**
     * Get current played [Chapter].
     */
    fun getCurrentChapter() = requestManager.currentChapter

    /**
     * Get currentPosition from playback.
     */
    fun getCurrentPosition() = requestManager.currentPosition

    /**
     * Return the playback speed.
     */
    fun getSpeed() = requestManager.playbackSpeed

    /**
     * Observe [PlayerState]s from this engine.
     */
    fun observeState() = requestManager.playerState

    /**
     * Return if current audio is playing.
     */
    fun isPlaying(): Boolean {
        // Blocks the calling thread until playerState emits its first value; if it never emits,
        // this call never returns.
        return requestManager.playerState.toBlocking().first() == PlayerState.PLAYING
    }

    /**
     * Set if the audio engine is given audio focus.
     *
     * @param shouldManageAudioFocus If true, [PlaybackEngine] will be responsible for requesting
     * and maintaining audio focus.
     */
    fun setManageAudioFocus(shouldManageAudioFocus: Boolean) {
        // Only the preference is stored; apply() writes it asynchronously, and whatever reads this
        // key sees the new value only after that.
        sharedPreferences.edit().putBoolean("com.findaway.audioengine.playback.MANAGE_AUDIO_FOCUS", shouldManageAudioFocus)
            .apply()
    }

    /**
     * Set if the audio engine should manage the [android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY] intent.
     *
     * @param shouldManageBecomingNoisy If true, [PlaybackEngine] will be responsible for
     * handling the [android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY] intent.
     */
    fun setManageBecomingNoisy(shouldManageBecomingNoisy: Boolean) {
        // Same asynchronous preference write as audio focus, under its own key.
        sharedPreferences.edit()
            .putBoolean("com.findaway.audioengine.playback.MANAGE_BECOMING_NOISY", shouldManageBecomingNoisy)
            .apply()
    }

    companion object {}
}
