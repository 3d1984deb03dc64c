/*
 * Wraps one ExoPlayer with a single audio renderer and translates its callbacks into
 * PlaybackEvents on a per-player event bus and PlayerStates on a shared state bus. A
 * RendererBuilder must call onRenderers before playback or speed changes can work. Start and
 * resume request audio focus before setting play-when-ready, and the focus listener pauses and
 * resumes around transient losses. Seek completion is signalled by a flag set in seekTo and
 * cleared on the next state change that is ready and playing.
 */
package io.audioengine.mobile.play;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer.DummyTrackRenderer;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;

import io.audioengine.model.PlaybackEvent;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

/**
 * A wrapper around {@link ExoPlayer} that provides additional functionality such as being able to
 * buffer audio data from encrypted audiobook chapters and making the audio focus aware.
 */
public class FindawayMediaPlayer
    implements ExoPlayer.Listener, MediaCodecAudioTrackRenderer.EventListener,
    AudioManager.OnAudioFocusChangeListener {

  /**
   * The type constant for audio.
   */
  public static final int TYPE_AUDIO = 0;

  private static final String TAG = "FindawayMediaPlayer";

  /**
   * One renderer slot, at index TYPE_AUDIO. onRenderers fills the slot, and the building-state
   * constants track whether that has happened.
   */
  private static final int RENDERER_COUNT = 1;
  private static final int RENDERER_BUILDING_STATE_IDLE = 1;
  private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
  private static final int RENDERER_BUILDING_STATE_BUILT = 3;

  // Injected dependencies.
  @Inject AudioManager mAudioManager;
  @Inject SharedPreferences mSharedPreferences;

  private ExoPlayer mExoPlayer;
  private TrackRenderer mAudioTrackRenderer;
  private int mRendererBuildingState;
  private Handler mMainHandler;
  private float currentSpeed;
  private PlayerEventBus eventBus;
  private PlayerStateBus stateBus;

  private int previousState;
  private boolean seeking;
  private boolean focusPause;

  public FindawayMediaPlayer() {
    // The last two arguments are ExoPlayer's minimum buffer and rebuffer durations, in
    // milliseconds, before playback starts or resumes.
    mExoPlayer = ExoPlayer.Factory.newInstance(RENDERER_COUNT, 200, 500);
    mExoPlayer.addListener(this);

    // Injection needs the playback component to exist already. Until it runs, the audio manager
    // and preferences fields stay null, so start, resume and focus handling would throw.
    PlaybackEngine.getPlaybackEngineComponent().inject(this);
    eventBus = new PlayerEventBus();
    // The state bus is one shared instance, so IDLE is broadcast to every subscriber whenever any
    // player is constructed.
    stateBus = PlayerStateBus.getInstance();
    stateBus.send(PlayerState.IDLE);
    // A no-argument Handler binds to the constructing thread's Looper, so the player must be
    // created on a thread that has one, and renderer events are delivered there.
    mMainHandler = new Handler();
    mRendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
    previousState = RENDERER_BUILDING_STATE_IDLE;
    this.currentSpeed = 1;
    Timber.tag(TAG).d("Constructing player.");
  }

  public void start() {
    Log.d(TAG, "Start called.");
    int audioFocusGranted = mAudioManager.requestAudioFocus(this,
            // Use the music stream.
            AudioManager.STREAM_MUSIC,
            // Request permanent focus.
            AudioManager.AUDIOFOCUS_GAIN);

    // If focus is denied, play-when-ready is left unchanged and no event is sent, so the call
    // quietly does nothing.
    if (audioFocusGranted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      mExoPlayer.setPlayWhenReady(true);
    }
  }

  public  void stop() throws IllegalStateException {
    mExoPlayer.stop();
  }

  public void pause() {
    mExoPlayer.setPlayWhenReady(false);
  }

  public void resume() {
    int audioFocusGranted = mAudioManager.requestAudioFocus(this,
            // Use the music stream.
            AudioManager.STREAM_MUSIC,
            // Request permanent focus.
            AudioManager.AUDIOFOCUS_GAIN);

    if (audioFocusGranted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      mExoPlayer.setPlayWhenReady(true);
    }
  }

  public long getCurrentPosition() {
    return mExoPlayer.getCurrentPosition();
  }

  public long getDuration() {
    return mExoPlayer.getDuration();
  }

  /**
   * Passing true makes the next ready state with play-when-ready also emit SEEK_COMPLETE, and
   * passing false clears any pending seek flag.
   */
  public void seekTo(long millis, boolean seek) {
    Log.d(TAG, "Seeking now...");
    this.seeking = seek;
    mExoPlayer.seekTo(millis);
  }

  public void setSpeed(float speed) {
    Timber.d("Got request to set speed to %s", speed);
    // Below Android M the request is ignored and getSpeed keeps returning the previous value. The
    // message targets the renderer stored by onRenderers, so this must be called after renderers
    // are built.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      this.currentSpeed = speed;
      PlaybackParams params = new PlaybackParams();
      params.setSpeed(currentSpeed);
      mExoPlayer.sendMessage(mAudioTrackRenderer, MediaCodecAudioTrackRenderer.MSG_SET_PLAYBACK_PARAMS, params);
    }
  }

  public float getSpeed() {
    return this.currentSpeed;
  }

  public int getState() {
    // While renderers are being built, the wrapper reports preparing rather than ExoPlayer's own
    // state.
    if (mRendererBuildingState == RENDERER_BUILDING_STATE_BUILDING) {
      return ExoPlayer.STATE_PREPARING;
    }

    return mExoPlayer.getPlaybackState();
  }

  public boolean getPlayWhenReady() {
    return mExoPlayer.getPlayWhenReady();
  }

  void onRenderers(TrackRenderer[] renderers) {
    // The renderer is taken before nulls are replaced, so if the builder passed no audio renderer,
    // this field stays null while ExoPlayer gets a dummy.
    mAudioTrackRenderer = renderers[TYPE_AUDIO];

    for (int i = 0; i < RENDERER_COUNT; i++) {
      if (renderers[i] == null) {
        // Convert a null renderer to a dummy renderer. This allows ExoPlayer to
        // block on message sends until they've been processed.
        renderers[i] = new DummyTrackRenderer();
      }
    }

    mExoPlayer.prepare(renderers);
    mRendererBuildingState = RENDERER_BUILDING_STATE_BUILT;
  }

  Observable<PlaybackEvent> events() {
    return eventBus.toObserverable();
  }

  PlayerEventBus getEventBus() {
    return eventBus;
  }

  PlayerStateBus getStateBus() {
    return stateBus;
  }

  Handler getMainHandler() {
    return mMainHandler;
  }

  /*
  * Player event listeners
  * */

  @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    Log.d(TAG, "PLAYER STATE CHANGED! STATE IS NOW " + playbackState
        + " Play when ready? " + playWhenReady);

    // Each ExoPlayer state maps to one event and one PlayerState, except the ready state, which
    // may emit several of each.
    if (playbackState == ExoPlayer.STATE_IDLE) {
      eventBus.send(new PlaybackEvent(null, PlaybackEvent.PLAYBACK_STOPPED, false));
      stateBus.send(PlayerState.IDLE);
    } else if (playbackState == ExoPlayer.STATE_PREPARING) {
      eventBus.send(new PlaybackEvent(null, PlaybackEvent.PLAYBACK_PREPARING, false));
      stateBus.send(PlayerState.PREPARING);
    } else if (playbackState == ExoPlayer.STATE_BUFFERING) {
      eventBus.send(new PlaybackEvent(null, PlaybackEvent.PLAYBACK_BUFFERING_STARTED, false));
      stateBus.send(PlayerState.BUFFERING);
    } else if (playbackState == ExoPlayer.STATE_READY) {

      // Buffering-ended depends on previousState, which is updated at the end of every call. For
      // example, going from buffering to ready with play-when-ready sends BUFFERING_ENDED and then
      // STARTED, and sends PLAYING twice.
      if (previousState == ExoPlayer.STATE_BUFFERING) {
        eventBus.send(new PlaybackEvent(null, PlaybackEvent.PLAYBACK_BUFFERING_ENDED, false));
        stateBus.send(PlayerState.PLAYING);
      }

      if (playWhenReady) {
        if (seeking) {
          eventBus.send(new PlaybackEvent(null, PlaybackEvent.SEEK_COMPLETE, false));
          seeking = false;
        }

        eventBus.send(new PlaybackEvent(null, PlaybackEvent.PLAYBACK_STARTED, false));
        stateBus.send(PlayerState.PLAYING);
      } else {
        eventBus.send(new PlaybackEvent(null, PlaybackEvent.PLAYBACK_PAUSED, false));
        stateBus.send(PlayerState.PAUSED);
      }
    } else if (playbackState == ExoPlayer.STATE_ENDED) {
      // Chapters in FindawayMediaPlayer are always individual streams, so we treat STATE_ENDED as
      // the end of a chapter.
      eventBus.send(new PlaybackEvent(null, PlaybackEvent.CHAPTER_PLAYBACK_COMPLETED, false));
      stateBus.send(PlayerState.STOPPED);
    }

    previousState = playbackState;
  }

  /**
   * Errors produce an event flagged as an error, but nothing is sent on the state bus.
   */
  @Override public void onPlayerError(final ExoPlaybackException e) {
    Log.e(TAG, "Player ERROR! " + e.getMessage());
    eventBus.send(new PlaybackEvent(null, PlaybackEvent.UNKNOWN_PLAYBACK_ERROR, true, e.getMessage()));
  }

  @Override public void onPlayWhenReadyCommitted() {
  }

  /*
 * End player event related listeners
 * */

  /*
  * Audio focus listener
  * */
  @Override
  public void onAudioFocusChange(int focusChange) {
    Log.d(TAG, "Got FOCUS change: " + focusChange);
    // The preference defaults to true, so focus is managed unless false is stored under that key.
    if (mSharedPreferences.getBoolean("com.findaway.audioengine.playback.MANAGE_AUDIO_FOCUS", true)) {
      if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
              || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
        // Pauses only when actually playing, and records focusPause, so a later gain resumes only
        // playback that a focus loss stopped, not playback the user paused.
        if (this.getState() == ExoPlayer.STATE_READY && this.getPlayWhenReady()) {
          focusPause = true;
          this.pause();
        }
      } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
        if (focusPause) {
          focusPause = false;
          this.resume();
        }
      } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
        // Permanent loss gives up focus and pauses without setting focusPause, so start or resume
        // must request focus again to play.
        mAudioManager.abandonAudioFocus(this);
        this.pause();
      }
    }
  }

  /*
  * Audio track renderer event listeners
  * */

  @Override public void onAudioTrackInitializationError(
      final AudioTrack.InitializationException e) {

  }

  @Override public void onAudioTrackUnderrun(final int bufferSize, final long bufferSizeMs,
      final long elapsedSinceLastFeedMs) {

  }

  @Override public void onAudioTrackWriteError(
      final AudioTrack.WriteException e) {

  }

  @Override public void onCryptoError(
      final MediaCodec.CryptoException e) {

  }

  @Override public void onDecoderInitializationError(
      final MediaCodecTrackRenderer.DecoderInitializationException e) {

  }

  @Override public void onDecoderInitialized(final String decoderName,
      final long initializedTimestampMs, final long initializationDurationMs) {

  }

  /*
  * End audio track renderer event listeners
  * */

}
