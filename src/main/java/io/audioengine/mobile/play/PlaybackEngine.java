package io.audioengine.mobile.play;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import io.audioengine.AudioEngineService;
import io.audioengine.CoreEngineModule;
import io.audioengine.NetworkModule;
import io.audioengine.RxBus;
import io.audioengine.SessionProvider;
import io.audioengine.config.LogLevel;
import io.audioengine.exceptions.AudioEngineException;
import io.audioengine.exceptions.ChapterNotFoundException;
import io.audioengine.exceptions.NextChapterNotFoundException;
import io.audioengine.listening.AudioEngineInfo;
import io.audioengine.listening.ListeningSource;
import io.audioengine.listening.ListeningTracker;
import io.audioengine.listening.SystemInfo;
import io.audioengine.mobile.persistence.ApplicationModule;
import io.audioengine.mobile.persistence.PersistenceEngine;
import io.audioengine.mobile.persistence.util.StorageUtils;
import io.audioengine.model.Chapter;
import io.audioengine.model.Content;
import io.audioengine.model.DownloadStatus;
import io.audioengine.model.PlaybackEvent;
import io.audioengine.model.Playlist;
import io.audioengine.model.PlaylistRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * PlaybackEngine is the main entry point for audio content playback.
 * @see {@link io.audioengine.mobile.play.PlaybackEngine#play(String, String, Integer, Integer, Integer)}
 *      for details on how to use PlaybackEngine.
 */
public class PlaybackEngine implements Observer<Object>, ListeningSource {
    /**
     * Flag for PlaybackEngine to manage audio focus.
     */
    public static final String MANAGE_AUDIO_FOCUS = "com.findaway.audioengine.playback.MANAGE_AUDIO_FOCUS";
    /**
     * Prefix shared by the keys under this namespace; the audio-focus flag above uses the same
     * form, so keep new preference keys in step with it.
     */
    private static final String PREFIX = "com.findaway.audioengine.playback.";
    /**
     * Static, so each new PlaybackEngine replaces the graph that getPlaybackEngineComponent hands
     * to code built after it, FindawayMediaPlayer included.
     */
    private static PlaybackEngineComponent mPlaybackEngineComponent;

    @Inject
    FindawayMediaPlayer mFindawayMediaPlayer;
    @Inject
    AudioEngineService mAudioEngineService;
    @Inject
    SharedPreferences prefs;
    @Inject
    RxBus playerBus;
    @Inject
    PersistenceEngine mPersistenceEngine;
    private Context mContext;
    private Chapter currentChapter;
    private Playlist currentPlaylist;
    private PlayerState currentPlaybackState;
    private Content currentContent;
    /**
     * Reposts itself from broadcastProgress every second, so the chain runs only while the player
     * stays ready-and-playing or buffering.
     */
    private Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            broadcastProgress();
        }
    };
    /**
     * Assigned late in the constructor, but the events() subscription above uses it; an event
     * delivered before assignment would hit a null handler.
     */
    private final Handler progressBoradcastHandler;
    /**
     * Keeps one-second progress work off the main thread; the thread is started here and nothing
     * in this class ever quits it.
     */
    private final HandlerThread progressBroadcastThread;
    private ListeningTracker mListeningTracker;
    private StorageUtils mStorageUtils;
    private String mLicenseId;
    private SessionProvider mSessionProvider;


    @Inject
    public PlaybackEngine(Context context, SessionProvider sessionProvider, LogLevel logLevel) {
        mContext = context;
        mSessionProvider = sessionProvider;
        // Network and core modules must share the same base URL, so a change to one has to go to
        // both.
        NetworkModule networkModule = new NetworkModule("https://api.audioengine.example/v4/");
        CoreEngineModule coreEngineModule = new CoreEngineModule("https://api.audioengine.example/v4/", sessionProvider, logLevel);
        mPlaybackEngineComponent = DaggerPlaybackEngineComponent.builder()
                .coreEngineModule(coreEngineModule)
                .networkModule(networkModule)
                .applicationModule(new ApplicationModule(context))
                .build();
        // Everything after this line reads injected fields, so it must stay first.
        mPlaybackEngineComponent.inject(this);

        /**
         * Start or continue progress broadcasts on playback start and seek, and advance on chapter completion.
         */
        events().subscribe(new Action1<PlaybackEvent>() {
            @Override
            public void call(PlaybackEvent playbackEvent) {
                if (playbackEvent.code.equals(PlaybackEvent.PLAYBACK_STARTED)) {
                    // Started and seek-complete both post a tick; a tick while paused or idle only
                    // sends nothing and ends the chain.
                    progressBoradcastHandler.post(progressUpdate);
                } else if (playbackEvent.code.equals(PlaybackEvent.SEEK_COMPLETE)) {
                    progressBoradcastHandler.removeCallbacks(progressUpdate);
                    progressBoradcastHandler.post(progressUpdate);
                } else if (playbackEvent.code.equals(PlaybackEvent.CHAPTER_PLAYBACK_COMPLETED)) {
                    Timber.d("Got chapter complete! Calling next chapter...");
                    // Close the listening span for the finished chapter before the next PlayTask
                    // opens a new one.
                    mListeningTracker.listeningEnded();
                    nextChapter();
                }
            }
        });

        /**
         * Keep track of current state.
         */
        getState()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<PlayerState>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(PlayerState playerState) {
                        // Written on an io thread and read by isPlaying and isPaused from any
                        // caller thread.
                        currentPlaybackState = playerState;

                    }
                });
        /**
         * Default to managing audio focus.
         */
        prefs.edit().putBoolean(PlaybackEngine.MANAGE_AUDIO_FOCUS, true).apply();
        // The constructor posts nothing on this handler itself; only playback events and the ticks
        // it triggers do.
        progressBroadcastThread = new HandlerThread("FindawayMediaPlayer:ProgressBroadcastThread");
        progressBroadcastThread.start();
        progressBoradcastHandler = new Handler(progressBroadcastThread.getLooper());

        /**
         * Listen to the internal player bus
         */
        playerBus.toObserverable().subscribe(this);

        /**
         * Set up listening tracker.
         */
        mStorageUtils = new StorageUtils(mContext);
        // Passes this as the ListeningSource, so the tracker reads UUID, session, device and speed
        // through the overrides below.
        mListeningTracker = new ListeningTracker(mContext, this);
        Timber.d("Starting listening tracker...");
        mListeningTracker.start();
    }

    static PlaybackEngineComponent getPlaybackEngineComponent() {
        return mPlaybackEngineComponent;
    }

    /**
     * Request PlaybackEngine to start playback of content being represented with supplied parameters.
     * <p>
     * Use the emitted playback events to know when an error occurs with playback or when playback
     * state changes.  This is the main entry point for audio content playback.  Once this
     * method is called, PlaybackEngine will do its best to start playback of the content with the
     * provided information.  If playback cannot be started, PlaybackEngine emits events indicating
     * an error has occurred.
     * </p>
     * <p>
     * PlaybackEngine decides whether it needs to stream playback or read from locally stored files.
     * Simply download a piece of content and PlaybackEngine will know what to do with it.
     * </p>
     *
     * @param licenseId  License for request.
     * @param contentId  Id of the content beingn requested for playback.
     * @param partNumber Required.  Chapter part number for playback.
     * @param chapter    Required.  Chapter number for playback.
     * @param position   Position within chapter to start playback in milliseconds.
     * @return An observable of PlaybackEvent to track events for that specific PlaybackEngine instance.
     * Inspect the errors and messages on the PlaybackEvent.
     * @see {@link io.audioengine.model.PlaybackEvent}
     */
    public Observable<PlaybackEvent> play(String licenseId, String contentId, Integer partNumber, Integer chapter, Integer position) {
        Chapter newChapter = new Chapter(contentId, partNumber, chapter);
        newChapter.contentId = contentId;
        mLicenseId = licenseId;
        Timber.d("Got request to play " + contentId + ", part " + partNumber + ", chapter " + chapter + ", position " + position + ", session " + mSessionProvider.getSessionId() + ", license " + mLicenseId);

        // The log line above has already run and mLicenseId has already been changed before either
        // argument check can throw.
        if (partNumber == null) {
            throw new IllegalArgumentException("Part number cannot be null.");
        } else if (chapter == null) {
            throw new IllegalArgumentException("Chapter number cannot be null.");
        } else {
            Timber.d("Getting just content " + contentId + "...");
            // Play work is queued on the bus and done in onNext, so this returns at once and
            // results arrive only as events.
            playerBus.send(new PlayTask(mSessionProvider.getSessionId(), mLicenseId, newChapter, position));
        }
        return events();
    }

    public Observable<PlaybackEvent> events() {
        return mFindawayMediaPlayer.events();
    }

    /**
     * Pause the playback.
     */
    public void pause() {
        playerBus.send(new PauseTask());
    }

    /**
     * Stop the playback.
     */
    public void stop() {
        playerBus.send(new StopTask());
    }

    /**
     * Get the current playback state of the PlaybackEngine service.
     *
     * @return An observable of the current state of the PlaybackEngine service.  Inspect
     * the resulting state with {@link io.audioengine.mobile.play.PlayerState}.
     */
    public Observable<PlayerState> getState() {
        return mFindawayMediaPlayer.getStateBus().toObserverable();
    }

    /**
     * Resume the current playback.
     */
    public void resume() {
        playerBus.send(new ResumeTask());
    }

    /**
     * Get the current position in playback of this instance of Playback Engine service.
     *
     * @return The current position for this instance of PlaybackEngine service.
     */
    public long getPosition() throws AudioEngineException {
        return mFindawayMediaPlayer.getCurrentPosition();
    }

    /**
     * Seek to a specific position in the current chapter.
     *
     * @param position Position to seek to in milliseconds.
     */
    public void seekTo(long position) {
        playerBus.send(new SeekTask(position));
    }

    /**
     * Play the next chapter if available.  If no next chapter is available, PlaybackEngine
     * issues a playback ended event.  This method is called automatically upon completion of a chapter.
     * <p>
     * This is a non-blocking method.
     */
    public void nextChapter() {
        try {
            Timber.d("Getting next chapter for " + currentChapter);
            // Nothing has played yet while both fields are still null, so this does nothing then.
            if (currentPlaylist == null || currentChapter == null) {
                return;
            }
            Chapter next = currentPlaylist.getNextChapter(currentChapter.partNumber, currentChapter.chapterNumber);
            if (next != null) {
                Timber.d("Got next chapter " + next + ". Calling play...");
                // Next chapter always starts at 0 ms.
                playerBus.send(new PlayTask(mSessionProvider.getSessionId(), mLicenseId, next, 0));
            }
        } catch (NextChapterNotFoundException e) {
            Timber.w("No next chapter found for " + currentChapter);
            // Running past the last chapter is reported as PLAYBACK_ENDED, not as an error.
            mFindawayMediaPlayer.getEventBus().send(new PlaybackEvent(null, PlaybackEvent.PLAYBACK_ENDED, false));
        } catch (AudioEngineException e) {
            e.printStackTrace();
        }
    }

    /**
     * Play the previous chapter.  If no previous chapter is available, PlaybackEngine
     * issues a playback ended event.
     * <p>
     * This is a non-blocking method.
     */
    public void previousChapter() {
        try {
            // Like nextChapter, with no current playlist this does nothing at all.
            if (currentPlaylist != null && currentChapter != null) {
                Timber.d("Getting previous chapter for " + currentChapter);
                Chapter prev = currentPlaylist.getPreviousChapter(currentChapter.partNumber, currentChapter.chapterNumber);
                if (prev != null) {
                    Timber.d("Got previous chapter " + prev + ". Calling play...");
                    playerBus.send(new PlayTask(mSessionProvider.getSessionId(), mLicenseId, prev, 0));
                }
            }
        } catch (NextChapterNotFoundException e) {
            Timber.w("No previous chapter foound for " + currentChapter);
            mFindawayMediaPlayer.getEventBus().send(new PlaybackEvent(null, PlaybackEvent.PLAYBACK_ENDED, false));
        } catch (AudioEngineException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether or not PlaybackService is currently playing, paused or buffering.
     */
    public boolean isPlaying() {
        // Counts paused and buffering as playing; use isPaused to tell them apart.
        return currentPlaybackState == PlayerState.PLAYING || currentPlaybackState == PlayerState.PAUSED || currentPlaybackState == PlayerState.BUFFERING;
    }

    /**
     * Returns whether or not playback is currently paused for content.
     */
    public boolean isPaused() {
        return currentPlaybackState == PlayerState.PAUSED;
    }

    /**
     * Set the listening speed for playback.
     * @param speed Listening speed to set.
     */
    public void setSpeed(float speed) {
        Timber.d("Got request to set speed to %s", speed);
        mFindawayMediaPlayer.setSpeed(speed);
    }

    /**
     * Get the current playing content.
     *
     * @return The content id of the current playing content.
     * @throws AudioEngineException If there is no current playing content.
     */
    public String getCurrentContent() throws AudioEngineException {
        if (currentChapter == null) {
            throw new AudioEngineException(PlaybackEvent.NO_CURRENT_CONTENT, "No current content.");
        } else {
            return currentChapter.contentId;
        }
    }

    /**
     * Get the part of the current playing chapter.
     *
     * @return The part number of the current chapter.
     * @throws AudioEngineException If current chapter isn't known.
     */
    public Integer getCurrentPart() throws AudioEngineException {
        if (currentChapter == null) {
            throw new AudioEngineException(PlaybackEvent.NO_CURRENT_CHAPTER, "No current chapter.");
        } else {
            return currentChapter.partNumber;
        }
    }

    /**
     * Get the current playing chapter number.
     *
     * @return The chapter number of the current playing content.
     * @throws AudioEngineException If current chapter isn't known.
     */
    public Integer getCurrentChapter() throws AudioEngineException {
        if (currentChapter == null) {
            throw new AudioEngineException(PlaybackEvent.NO_CURRENT_CHAPTER, "No current chapter.");
        } else {
            return currentChapter.chapterNumber;
        }
    }

    /**
     * Flag the PlaybackEngine service to manage automatic audio focus requests and handles audio focus changes.
     * <p>
     * Without managing audio focus with Audio Engine you will have to handle all audio focus mechanisms
     * yourself.
     * </p>
     *
     * @param manageAudioFocus true or false to flag Audio Engine to manage audio focus.
     */
    public void manageAudioFocus(boolean manageAudioFocus) {
        // commit() is synchronous, unlike apply() in the constructor, so the flag is on disk once
        // this returns.
        prefs.edit().putBoolean(PlaybackEngine.MANAGE_AUDIO_FOCUS, manageAudioFocus).commit();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Timber.e("ERROR! %s", e.getMessage());
    }

    @Override
    public void onNext(Object task) {

        Timber.d("Got task on BUS!");
        if (task instanceof PlayTask) {
            Timber.d("Chapter on play task is %s", ((PlayTask) task).mChapter);
            // Local chapters come first; streaming is only the fallback when none exist or the
            // requested one isn't downloaded.
            mPersistenceEngine.getChapters(((PlayTask) task).mChapter.contentId).subscribeOn(Schedulers.io()).subscribe(new Observer<List<Chapter>>() {
                @Override
                public void onCompleted() {
                    Timber.i("Get chapter complete.");
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e.getMessage());
                    sendEvent(new PlaybackEvent(null, PlaybackEvent.CHAPTER_NOT_FOUND, true, e.getMessage(), null, ((PlayTask) task).mChapter));
                }

                @Override
                public void onNext(final List<Chapter> chapters) {
                    Timber.d("Got chapter list from persistence engine for play back.");
                    // An empty or null list means nothing is stored, so stream.
                    if (chapters == null || chapters.size() <= 0) {
                        stream(((PlayTask) task));
                    } else {
                        currentPlaylist = new Playlist();
                        // The cast holds only if the persistence layer returns an ArrayList; any
                        // other List type throws ClassCastException.
                        currentPlaylist.chapters = (ArrayList<Chapter>) chapters;
                        try {
                            Chapter chapter = currentPlaylist.getChapter(((PlayTask) task).mChapter.partNumber, ((PlayTask) task).mChapter.chapterNumber);
                            // A known chapter that isn't fully downloaded is streamed, not played
                            // from a partial file.
                            if (chapter.downloadStatus == DownloadStatus.DOWNLOADED) {
                                Timber.i("Got chapter %s from persistence engine to play.", chapter);
                                Timber.d("Chapter Uri is %s", Uri.parse("file://" + mStorageUtils.getChapterFile(chapter).getAbsolutePath()));
                                // A local file is played with the chapter's key; streaming passes
                                // null.
                                ExtractorRendererBuilder extractorRendererBuilder = new ExtractorRendererBuilder(mContext, "AudioEngine Android/1.1.2", Uri.parse("file://" + mStorageUtils.getChapterFile(chapter).getAbsolutePath()), chapter.key);
                                extractorRendererBuilder.buildRenderers(mFindawayMediaPlayer);
                                // Set only once renderers exist, so a failure earlier leaves the
                                // previous chapter as current.
                                currentChapter = chapter;
                                currentContent = new Content(((PlayTask) task).mChapter.contentId);
                                // false here, while user seeks pass true; position is in ms and
                                // may be null from play().
                                mFindawayMediaPlayer.seekTo(((PlayTask) task).mPosition, false);
                                mFindawayMediaPlayer.start();
                            } else {
                                stream((PlayTask) task);
                            }
                        } catch (ChapterNotFoundException e) {
                            Timber.e("Chapter not found getting chapter from playlist for playback.");
                            sendEvent(new PlaybackEvent(null, PlaybackEvent.CHAPTER_NOT_FOUND, true, e.getMessage(), null, ((PlayTask) task).mChapter));
                        }
                    }
                }
            });
        } else if (task instanceof PauseTask) {
            mFindawayMediaPlayer.pause();
            // Pause and stop end the listening span; resume does not start one here.
            if (mListeningTracker != null) {
                mListeningTracker.listeningEnded();
            }
        } else if (task instanceof StopTask) {
            mFindawayMediaPlayer.stop();
            if (mListeningTracker != null) {
                mListeningTracker.listeningEnded();
            }
        } else if (task instanceof ResumeTask) {
            mFindawayMediaPlayer.resume();
        } else if (task instanceof SeekTask) {
            mFindawayMediaPlayer.seekTo(((SeekTask) task).position, true);
        }
    }

    /**
     * Replaces currentPlaylist with the server's copy, so next/previous then walk the streamed
     * list.
     */
    private void stream(final PlayTask playTask) {
        mAudioEngineService.playlist(playTask.mChapter.contentId, new PlaylistRequest(playTask.mLiecnseId, null))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Playlist>>() {
                    @Override
                    public void onCompleted() {
                        Timber.i("Play task complete!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e("Error executing play task! %s", e.getMessage());
                        // Errors that are already PlaybackEvents go through unchanged; any other
                        // error becomes ERROR_RETRIEVING_PLAYLIST.
                        if (e instanceof PlaybackEvent) {
                            sendEvent((PlaybackEvent) e);
                        } else {
                            Timber.e("Error getting playlist for streaming playback. %s", e.getMessage());
                            e.printStackTrace();
                            sendEvent(new PlaybackEvent(null, PlaybackEvent.ERROR_RETRIEVING_PLAYLIST, true, e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(Response<Playlist> playlistResponse) {
                        // Only 200 plays; 401, 403 and 404 map to their own events and every other
                        // code maps to HTTP_ERROR.
                        if (playlistResponse.code() == 200) {
                            Timber.d("Playlist response size is %s", playlistResponse.body().chapters.size());
                            currentPlaylist = playlistResponse.body();
                            // Server chapters lack contentId and token; the tracker needs the
                            // token from each chapter.
                            for (Chapter chapter : currentPlaylist.chapters) {
                                chapter.contentId = playTask.mChapter.contentId;
                                chapter.playlistToken = currentPlaylist.token;
                            }
                            Timber.d("Got playlist %s. Getting chapter from playlist...", currentPlaylist.chapters.size());
                            Chapter chapter;
                            try {
                                chapter = currentPlaylist.getChapter(playTask.mChapter.partNumber, playTask.mChapter.chapterNumber);
                            } catch (ChapterNotFoundException e) {
                                sendEvent(new PlaybackEvent(null, PlaybackEvent.CHAPTER_NOT_FOUND, true, e.getMessage()));
                                return;
                            }
                            Timber.d("Looking for %s, %s", playTask.mChapter.partNumber, playTask.mChapter.chapterNumber);
                            Timber.d("Got chapter %s from playlist. Creating URL for chapter...", chapter);
                            ExtractorRendererBuilder extractorRendererBuilder = new ExtractorRendererBuilder(mContext, "AudioEngine Android/1.1.2", Uri.parse(chapter.path), null);
                            extractorRendererBuilder.buildRenderers(mFindawayMediaPlayer);
                            currentChapter = chapter;
                            currentContent = new Content(playTask.mChapter.contentId);
                            mFindawayMediaPlayer.seekTo(playTask.mPosition, false);
                            mFindawayMediaPlayer.start();
                        } else if (playlistResponse.code() == 403) {
                            Timber.e("Error getting playlist for streaming playback. %s - %s", playlistResponse.code(), playlistResponse.message());
                            sendEvent(new PlaybackEvent(null, PlaybackEvent.FORBIDDEN, true, playlistResponse.message()));
                        } else if (playlistResponse.code() == 404) {
                            Timber.e("Error getting playlist for streaming playback. %s - %s", playlistResponse.code(), playlistResponse.message());
                            sendEvent(new PlaybackEvent(null, PlaybackEvent.AUDIO_NOT_FOUND, true, playlistResponse.message()));
                        } else if (playlistResponse.code() == 401) {
                            Timber.e("Error getting playlist for streaming playback. %s - %s", playlistResponse.code(), playlistResponse.message());
                            sendEvent(new PlaybackEvent(null, PlaybackEvent.UNAUTHORIZED, true, playlistResponse.message()));
                        } else {
                            Timber.e("Error getting playlist for streaming playback. %s - %s", playlistResponse.code(), playlistResponse.message());
                            sendEvent(new PlaybackEvent(null, PlaybackEvent.HTTP_ERROR, true, playlistResponse.message()));
                        }
                    }
                });
    }

    private void sendEvent(PlaybackEvent playbackEvent) {
        mFindawayMediaPlayer.getEventBus().send(playbackEvent);
    }

    private void broadcastProgress() {
        // State 4 is ready, state 3 is buffering.
        if ((mFindawayMediaPlayer.getState() == 4 && mFindawayMediaPlayer.getPlayWhenReady()) || mFindawayMediaPlayer.getState() == 3) {
            sendEvent(new PlaybackEvent(null, PlaybackEvent.PLAYBACK_PROGRESS_UPDATE, false, null, currentContent, currentChapter, mFindawayMediaPlayer.getDuration(), mFindawayMediaPlayer.getCurrentPosition(), 0));
            // Whole seconds only; 12,750 ms becomes 12.
            Long positionSeconds = mFindawayMediaPlayer.getCurrentPosition() / 1000;
            mListeningTracker.listenToSecond(currentChapter.playlistToken, currentChapter, positionSeconds);
            progressBoradcastHandler.postDelayed(progressUpdate, 1000);
        }
    }


    @Override
    public String getUuid() {
        // One random id per install, created on first use and reused after that.
        String uuid = prefs.getString("AEListenUUID", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("AEListenUUID", uuid).apply();
        }
        return uuid;
    }

    @Override
    public String getSessionId() {
        return mSessionProvider.getSessionId();
    }

    @Override
    public String getPathToEar() {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        String pathToEar;
        try {
            // A2DP wins over wired; with neither, Speaker is reported.
            pathToEar = am.isBluetoothA2dpOn() ? "Bluetooth" : am.isWiredHeadsetOn() ? "Wired" : "Speaker";
        } catch (Exception e) {
            Timber.e("Exception getting path to ear: " + e.getMessage());
            pathToEar = "Unknown";
        }
        return pathToEar;
    }

    @Override
    public String getScreenState() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        String screenState = "On";
        // isInteractive exists from API 20; older versions use isScreenOn.
        if (Build.VERSION.SDK_INT < 20) {
            if (!pm.isScreenOn()) {
                screenState = "Off";
            }
        } else if (!pm.isInteractive()) {
            screenState = "Off";
        }
        return screenState;
    }

    @Override
    public SystemInfo getSystemInfo() {
        return new SystemInfo(Build.MODEL, Build.VERSION.RELEASE);
    }

    @Override
    public AudioEngineInfo getAudioEngineInfo() {
        return new AudioEngineInfo("1.1.2", "v4");
    }

    @Override
    public Float getSpeed() {
        return mFindawayMediaPlayer.getSpeed();
    }
}
