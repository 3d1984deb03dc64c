/*
 * Drives a SimpleExoPlayer for chapter-based audio content. Public entry points post player
 * commands to a dedicated handler thread, where the player is also created, so the commands run
 * one at a time in posting order. Chapters are loaded into a ConcatenatingMediaSource whose items
 * carry their Chapter as the tag. Downloaded chapters read through AudioEngineDataSourceFactory
 * and the others stream over HTTP, with non-downloaded playback gated on wifi when the request
 * asks for it. Player callbacks turn state changes into coded PlaybackEvents on the event bus and
 * PlayerStates on the state bus. While playing, a self-rescheduling runnable posts progress and
 * feeds the ListeningTracker.
 */
package io.audioengine.mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;

import androidx.preference.PreferenceManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;

import timber.log.Timber;

/**
 * Audio player using {@link SimpleExoPlayer SimpleExoPlayer}
 */
class FindawayMediaPlayer implements Player.Listener, AudioRendererEventListener, ListeningSource {

    private final AudioManager audioManager;
    private final SharedPreferences preferences;
    private final PowerManager powerManager;
    private final HandlerThread handlerThread;
    /**
     * Player commands are posted here so they run one at a time, in posting order, on
     * handlerThread.
     */
    private final Handler handler;
    private final ListeningTracker tracker;
    /**
     * Guards changes to mediaSource that loadAndPlay and updatePlaylist make from the calling
     * thread.
     */
    private final Object lock = new Object();

    /**
     * Tag of the item the player is on, refreshed by updateCurrentChapter. It is null until the
     * first refresh, which getCurrentChapter hides by returning an empty Chapter.
     */
    private Chapter currentChapter;
    private PlayerStateBus stateBus;

    /**
     * Kept in one field so removeCallbacks can cancel exactly the pending progress tick.
     */
    private Runnable progressRunnable = () -> reportProgress();

    /**
     * Posts progress while playing or buffering and reschedules itself based on the playback speed.
     */
    private void reportProgress() {
        // This parses as (READY and playWhenReady) or BUFFERING. In any other state the method
        // neither posts nor reschedules, which ends the loop until startProgressUpdates posts it
        // again.
        if (player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady() || player.getPlaybackState() == Player.STATE_BUFFERING) {
            Chapter chapter = getCurrentChapter();
            long position = player.getCurrentPosition();
            // Kept so getLastPosition can return the most recently reported position.
            lastPosition = position;
            long chapterDuration = player.getDuration();
            float speed = player.getPlaybackParameters().speed;

            if (content != null && chapter != null) {
                // Posted only when both content and chapter are set; the last argument is true for
                // a chapter that is not downloaded.
                eventBus.post(new PlaybackEvent(null, false,
                        50009,
                        "Progress updated.",
                        null,
                        content,
                        chapter,
                        position,
                        chapterDuration,
                        player.getBufferedPosition(),
                        player.getBufferedPercentage(),
                        speed,
                        chapter.getDownloadStatus() != DownloadStatus.DOWNLOADED)
                );
            }

            // Integer division truncates, so 1999 ms reaches the tracker as 1 second.
            Long positionInSeconds = position / 1000;

            // playbackSpeed holds the last speed seen here and starts at 1.0. A change, such as
            // one made through setPlaybackSpeed, posts one extra event and is recorded so that
            // getSpeedControl reports it.
            if (speed != playbackSpeed) {
                playbackSpeed = speed;
                eventBus.post(new PlaybackEvent(null, false,
                        50010,
                        "Progress update",
                        null,
                        content,
                        getCurrentChapter(),
                        position,
                        chapterDuration,
                        player.getBufferedPosition(),
                        player.getBufferedPercentage(),
                        speed,
                        chapter.getDownloadStatus() != DownloadStatus.DOWNLOADED));
            }

            // Progress reaches the tracker unless the package matches isAuthorsDirectApp.
            if (!isAuthorsDirectApp()) {
                tracker.updateProgress(chapter.getPlaylistToken(), content, chapter, positionInSeconds);
            }

            // Ticks follow playback speed. At 2.0 the delay is round(1000 / 2.0) = 500 ms, and at
            // 0.5 it is 2000 ms, so a tick comes about once per second of audio.
            handler.postDelayed(progressRunnable, Math.round(1000 / speed));
        }
    }


    private void requestCurrentChapter() {
        Timber.d("getChapter literally called on thread %s", Thread.currentThread().toString());
        Timber.d("Getting current chapter...");
        handler.post(() -> updateCurrentChapter());
    }

    /**
     * Builds a media item for the chapter's url, tagged with the chapter.
     */
    private MediaItem buildMediaItem(Chapter chapter) {
        // The chapter tag is how timeline windows and media sources are mapped back to Chapter
        // objects elsewhere in this class.
        return new MediaItem.Builder()
                .setUri(chapter.getUrl())
                .setTag(chapter)
                .build();
    }

    /**
     * Downloaded chapters are read from local storage, all others are streamed over HTTP.
     */
    private MediaSource buildMediaSource(Chapter chapter) {

        // The data source is chosen once, when the source is built. A chapter whose download
        // status changes later keeps this data source until updatePlaylist rebuilds it.
        DataSource.Factory dataSourceFactory =
                chapter.getDownloadStatus().equals(DownloadStatus.DOWNLOADED)
                        ? new AudioEngineDataSourceFactory(config.getContext(), persistenceEngine)
                        : new DefaultHttpDataSource.Factory();

        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(buildMediaItem(chapter));
    }

    private boolean isWifiConnected() {

        ConnectivityManager manager =
                (ConnectivityManager) config.getContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        // Reports whether the wifi network is connected, whichever network is active.
        return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();

    }

    /**
     * Streaming is allowed when the request is not restricted to wifi, otherwise only on wifi.
     */
    private boolean isPlaybackAllowed(PlayRequest playRequest) {

        // A null request falls through to the wifi check, so it is treated as restricted to wifi.
        if (playRequest != null && !playRequest.getRestrictToWifi()) {
            return true;
        }
        Timber.d("Checking if wifi is connected? %s", isWifiConnected());
        return isWifiConnected();
    }

    /**
     * Maps the player's next item index into getChapterList. When there is no next item, or the
     * index is past the list, it falls back to the current chapter, so the result is never null.
     */
    private Chapter getNextChapter() {

        int nextChapter = player.getNextMediaItemIndex();

        List<Chapter> chapters = getChapterList();
        if (nextChapter != C.INDEX_UNSET && chapters.size() > nextChapter) {
            return chapters.get(nextChapter);
        }

        Chapter chapter = getCurrentChapter();
        return chapter == null ? new Chapter() : chapter;
    }

    private boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    /**
     * Same lookup as getNextChapter, using the previous item index.
     */
    private Chapter getPreviousChapter() {

        int prevChapter = player.getPreviousMediaItemIndex();

        List<Chapter> chapters = getChapterList();
        if (prevChapter != C.INDEX_UNSET && chapters.size() > prevChapter) {
            return chapters.get(prevChapter);
        }

        Chapter chapter = getCurrentChapter();
        return chapter == null ? new Chapter() : chapter;
    }

    private void attachMediaSource() {

        player.setMediaSource(mediaSource);

    }

    private void prepareSource() {

        player.prepare();

    }

    /**
     * Posted from the constructor, so the player is built on handlerThread, and commands posted to
     * the same handler run on the thread that built it.
     */
    private void createPlayer(AudioEngineConfig config) {

        Timber.d("Creating ExoPlayer on thread %s", Thread.currentThread().toString());
        player = new SimpleExoPlayer.Builder(config.getContext()).build();
        player.addListener(this);

    }

    /**
     * The gate checks the chapter the player would move to, not the current one. When blocked,
     * only an error event is posted and the position does not change.
     */
    private void playNextChapter() {

        if (getNextChapter().getDownloadStatus() != DownloadStatus.DOWNLOADED && !isPlaybackAllowed(playRequest)) {
            postEventAsync(true, 31055, "Playback restricted to wifi.");
        } else {
            Timber.d("Calling next on Simple ExoPlayer");
            player.seekToNextMediaItem();
        }

    }

    private void play() {

        player.setPlayWhenReady(true);

    }

    private void clearPauseAtEnd() {

        player.setPauseAtEndOfMediaItems(false);

    }

    private void playPreviousChapter() {

        if (getPreviousChapter().getDownloadStatus() != DownloadStatus.DOWNLOADED && !isPlaybackAllowed(playRequest)) {
            postEventAsync(true, 31055, "Playback restricted to wifi.");
        } else {
            player.seekToPreviousMediaItem();
        }

    }

    /**
     * Resumes at the last speed recorded by reportProgress. startAudio posts its own commands,
     * which queue behind this one.
     */
    private void resumeChapter() {

        Timber.d("Checking current chapter download status...");
        if (getCurrentChapter().getDownloadStatus() != DownloadStatus.DOWNLOADED && !isPlaybackAllowed(playRequest)) {
            postEventAsync(true, 31055, "Playback restricted to wifi.");
        } else {
            Timber.d("Chapter downloaded or streaming allowed.");
            startAudio(getSpeedControl());
        }

    }

    /**
     * Seek to specified time position
     *
     * @param positionMs the seek position in the current chapter, in milliseconds
     */
    private void seekTo(long positionMs) {

        // A position outside the timeline raises IllegalSeekPositionException. Instead of
        // propagating, it becomes error event 51032, which names the chapter.
        try {
            player.seekTo(positionMs);
        } catch (IllegalSeekPositionException e) {
            Timber.d(e, "Illegal seek position: %s", e.getMessage());
            postEventAsync(true, 51032,
                    String.format("Illegal seek position '%s' in chapter '%s'", positionMs, getCurrentChapter().friendlyName()));
        }

    }

    /**
     * The passed flag becomes the seeking flag, so true makes the next READY state post seek
     * complete.
     */
    private void seekToPosition(boolean seeking, Chapter seekToChapter, long positionMs) {
        this.seeking = seeking;

        try {
            Timeline timeline = player.getCurrentTimeline();
            Timber.d("Checking %d chapters for current one.", timeline.getWindowCount());
            // Finds the window whose tag equals seekToChapter and seeks within it; if none
            // matches, nothing happens. For example, with windows [A, B, C] and seekToChapter B at
            // 30000 ms, this calls seekTo(1, 30000).
            for (int i = 0; i < timeline.getWindowCount(); i++) {
                Timeline.Window window = timeline.getWindow(i, new Timeline.Window());
                Chapter chapter = (Chapter) window.mediaItem.localConfiguration.tag;
                Timber.d("Checking %s", chapter.friendlyName());
                if (chapter.equals(seekToChapter)) {
                    Timber.d("Yes! Seeking to %d, %d", i, positionMs);
                    player.seekTo(i, positionMs);
                    return;
                }
                Timber.d("Nope.");
            }
        } catch (Exception e) {
            // Any exception during the search becomes error event 51032 carrying the exception
            // message.
            Timber.d(e, "Exception while seeking: %s", e.getMessage());
            postEventAsync(true, 51032, e.getMessage());
        }
    }


    private void postEvent(boolean isError, Integer code, String msg) {

        // Builds and posts on the calling thread; postEventAsync is the form that runs on the
        // handler thread.
        eventBus.post(buildPlaybackEvent(isError, code, msg));

    }

    private void setPlaybackParameters(PlaybackParameters params) {

        player.setPlaybackParameters(params);

    }

    private void setAudioFocusAttributes(AudioAttributes attributes) {

        // The true flag lets ExoPlayer request and handle audio focus itself.
        player.setAudioAttributes(attributes, true);

    }

    private void setAudioAttributes(AudioAttributes attributes) {

        // With false, ExoPlayer does not manage audio focus.
        player.setAudioAttributes(attributes, false);

    }

    private void playOnNoisy() {

        player.setPlayWhenReady(true);

    }

    private void pauseOnNoisy() {

        player.setPlayWhenReady(false);

    }

    private void pauseAtEndOfItem() {

        // Makes the player pause when each media item ends; clearPauseAtEnd turns this off.
        player.setPauseAtEndOfMediaItems(true);

    }

    private void releasePlayer() {

        // A released ExoPlayer cannot be used again, and the player is built only from the
        // constructor.
        player.release();

    }

    private void updateCurrentChapter() {
        // With items in the timeline, the tag comes from the current media item. With an empty
        // timeline, it falls back to mediaSource at the current index when that index is in range;
        // otherwise currentChapter is left unchanged.
        if(player.getCurrentTimeline().getWindowCount() > 0) {
            currentChapter = (Chapter) player.getCurrentMediaItem().localConfiguration.tag;
        } else {
            if(player.getCurrentMediaItemIndex() >= 0) {
                if (mediaSource.getSize() > 0 && player.getCurrentMediaItemIndex() < mediaSource.getSize()) currentChapter = (Chapter) mediaSource.getMediaSource(player.getCurrentMediaItemIndex()).getMediaItem().localConfiguration.tag;
            }
        }
    }

    private boolean isPlaylistUnset() {
        // True when the timeline has items but no next item, that is, when the player is on the
        // last chapter. The ended event depends on this.
        return !player.getCurrentTimeline().isEmpty() && player.getNextMediaItemIndex() == C.INDEX_UNSET;
    }

    /**
     * For a completed chapter the event refers to the previous chapter, otherwise to the current one.
     */
    private PlaybackEvent buildPlaybackEvent(boolean isError, Integer code, String msg) {

        Timber.d("Building playback event. Getting correct chapter.");
        // By the time code 50001 is built, the player has already moved to the next item, so the
        // previous item is the one that finished.
        if(code.equals(50001)) {
            Chapter chapter = getPreviousChapter();
            return new PlaybackEvent(null, isError, code, msg, null,
                    content,
                    chapter,
                    player.getContentPosition(),
                    player.getDuration(),
                    player.getBufferedPosition(),
                    player.getBufferedPercentage(),
                    player.getPlaybackParameters().speed,
                    chapter.getDownloadStatus() != DownloadStatus.DOWNLOADED);
        } else {
            Timber.d("Getting chapter for code %d", code);
            Chapter chapter = getCurrentChapter();
            return new PlaybackEvent(null, isError, code, msg, null,
                    content,
                    getCurrentChapter(),
                    player.getContentPosition(),
                    player.getDuration(),
                    player.getBufferedPosition(),
                    player.getBufferedPercentage(),
                    player.getPlaybackParameters().speed,
                    chapter.getDownloadStatus() != DownloadStatus.DOWNLOADED);
        }

    }

    private boolean isAuthorsDirectApp() {

        // Compares the running app's package name with one fixed package. On a match, periodic
        // sync, tracker progress and tracker flushing are all skipped.
        return config.getContext().getPackageName().equals("com.findaway.authorsdirect");

    }

    /**
     * Posts this event to the {@link #eventBus} from the handler thread.
     */
    private void postEventAsync(boolean isError, Integer code, String msg) {

        // The event is built when the post runs, so it reflects player state at that moment rather
        // than at the call.
        handler.post(() -> postEvent(isError, code, msg));

    }

    private void notifyState(PlayerState state) {
        stateBus.publishState(state);
    }

    private void startProgressUpdates() {
        // Removing first keeps at most one tick queued, so repeated READY callbacks do not start
        // parallel loops.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    private void stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
        // Stopping also flushes the tracker's current event, except in the matching app.
        if (!isAuthorsDirectApp()) {
            tracker.flushCurrentEvent();
        }
    }


    /**
     * Created on handlerThread by createPlayer, and null until that post runs.
     */
    private SimpleExoPlayer player;
    /**
     * Playlist of per-chapter sources, each tagged with its Chapter and placed in the order of the
     * list given to loadAndPlay.
     */
    private ConcatenatingMediaSource mediaSource;

    private AudioEngineConfig config;
    private PlayerEventBus eventBus;
    private PersistenceEngine persistenceEngine;
    /**
     * Starts as an empty Content, so events built before loadAndPlay have a non-null content.
     */
    private Content content = new Content.Builder().build();
    private List chapterList;
    private Chapter requestedChapter;
    private PlayRequest playRequest;

    /**
     * Set by seek discontinuities or by seekToPosition, and cleared once READY posts seek
     * complete.
     */
    private boolean seeking;
    /**
     * Player state from the previous onPlayerStateChanged call, used to detect buffering-ended and
     * stopped transitions.
     */
    private int previousState;
    private float playbackSpeed;
    private long lastPosition;

    /**
     * Order matters here. The handler thread starts before createPlayer is posted, and the player
     * is built asynchronously, so the constructor returns before the player exists; commands
     * posted later queue behind its creation.
     */
    FindawayMediaPlayer(AudioEngineConfig config, PersistenceEngine persistenceEngine, SharedPreferences preferences, AudioManager audioManager,
                        PowerManager powerManager, PlayerEventBus eventBus, PlayerStateBus stateBus) {
        mediaSource = new ConcatenatingMediaSource();
        this.config = config;
        this.persistenceEngine = persistenceEngine;
        /*
         * For playback settings check
         */
        this.preferences = preferences;

        this.audioManager = audioManager;
        this.powerManager = powerManager;
        /*
         * Runs player commands on a separate thread
         */
        handlerThread = new HandlerThread("FindawayMediaPlayer");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // The tracker gets this player as its listening source, and periodic sync starts unless
        // the package matches isAuthorsDirectApp.
        tracker = new ListeningTracker(this.config.getContext(), this);
        if (!isAuthorsDirectApp()) {
            tracker.startPeriodicSync();
        }

        handler.post(() -> createPlayer(this.config));

        this.eventBus = eventBus;
        this.stateBus = stateBus;

        // Runs after stateBus is assigned, which notifyState needs.
        notifyState(PlayerState.IDLE);
        previousState = Player.STATE_IDLE;
        playbackSpeed = 1.0f;
    }


    /**
     * Replaces every playlist item that matches the chapter's content id, part and chapter number
     * with a source rebuilt from the given chapter, for example to switch a newly downloaded
     * chapter to local data. Nothing changes when the argument equals the current chapter.
     */
    public void updatePlaylist(Chapter chapter) {
        Timber.d("Updating playlist...");
        if (getCurrentChapter() != null && !getCurrentChapter().equals(chapter)) {
            Timber.d("Updating chapter %s", chapter);
            synchronized (lock) {
                Timber.d("Looping through %d media sources...", mediaSource.getSize());
                for (int index = 0; index < mediaSource.getSize(); index++) {
                    Chapter mediaSourceChapter = (Chapter) mediaSource.getMediaSource(index).getMediaItem().localConfiguration.tag;
                    if (mediaSourceChapter.getContentId().equals(chapter.getContentId()) &&
                            mediaSourceChapter.getPart() == chapter.getPart() &&
                            mediaSourceChapter.getChapter() == chapter.getChapter()) {
                        Timber.d("Yes! Updating with %s", chapter);
                        // Removing and then adding at the same index keeps the playlist order.
                        mediaSource.removeMediaSource(index);
                        mediaSource.addMediaSource(index, buildMediaSource(chapter));
                    }
                }
            }
        }
    }

    /**
     * Gets event stream observable from the event bus.
     */
    Observable<PlaybackEvent> getPlayerEventStream() {

        // Buffers every event for slow subscribers, whereas the state stream keeps only the latest
        // state.
        return eventBus.observe().onBackpressureBuffer();

    }

    Observable<PlayerState> getPlayerStateStream() {

        return stateBus.observeState().onBackpressureLatest();

    }

    Chapter getCurrentChapter() {

        // Never returns null: before any chapter is known, an empty Chapter is returned.
        return currentChapter == null ? new Chapter() : currentChapter;

    }

    List getChapterList() {

        // Reads tags from the player's current timeline, so the result reflects what the player
        // holds, not the list passed to loadAndPlay.
        List chapters = new ArrayList<>();
        Timeline timeline = player.getCurrentTimeline();
        for (int i = 0; i < timeline.getWindowCount(); i++) {
            Timeline.Window window = timeline.getWindow(i, new Timeline.Window());
            chapters.add((Chapter) window.mediaItem.localConfiguration.tag);
        }
        return chapters;
    }

    public Content getContent() {

        return content;

    }

    PlayerEventBus getEventBus() {

        return eventBus;

    }

    Looper getLooper() {

        return handler.getLooper();

    }

    PlayerStateBus getStateBus() {

        return stateBus;

    }

    long getLastPosition() {

        // Last position in ms reported by reportProgress, and 0 until the first tick.
        return lastPosition;

    }

    @Override
    public String getSessionKey() {
        return config.getSessionId();
    }

    @Override
    public AudioEngineInfo getAudioEngineInfo() {
        // SDK version comes from config, paired with a fixed API version string.
        return new AudioEngineInfo(config.getVersion(), "v4");
    }

    @Override
    public Float getSpeedControl() {
        // The last speed observed by reportProgress, which may differ from the last speed
        // requested.
        return playbackSpeed;
    }

    public String getScreenState() {
        // The screen is reported as on when the device is interactive.
        return powerManager.isInteractive() ? "On" : "Off";
    }

    @Override
    public String getPlaylistToken() {
        return getCurrentChapter().getPlaylistToken();
    }

    @Override
    public String getPathToEar() {
        // Bluetooth A2DP takes precedence over a wired headset, which takes precedence over the
        // speaker; any exception yields Unknown.
        String pathToEar;

        try {
            if (audioManager.isBluetoothA2dpOn()) {
                pathToEar = "Bluetooth";
            } else if (audioManager.isWiredHeadsetOn()) {
                pathToEar = "Wired";
            } else {
                pathToEar = "Speaker";
            }
        } catch (Exception e) {
            Timber.d(e, "Exception getting path to ear: " + e.getMessage());
            pathToEar = "Unknown";
        }

        return pathToEar;
    }

    @Override
    public String getUdid() {
        // Generated once and saved under a fixed key in the default shared preferences, not the
        // injected preferences, so later calls return the same id.
        String udid = PreferenceManager.getDefaultSharedPreferences(this.config.getContext()).getString("AEListenUUID", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            PreferenceManager.getDefaultSharedPreferences(this.config.getContext()).edit().putString("AEListenUUID", udid).apply();
        }

        return udid;
    }

    @Override
    public SystemInfo getSystemInfo() {
        return new SystemInfo(Build.MODEL, Build.VERSION.RELEASE);
    }

    /**
     * Handles a position discontinuity, such as a transition to the next chapter or a seek.
     *
     * @param reason   The {@link Player.DiscontinuityReason} responsible for the discontinuity.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        Timber.d("Discontinuity!!");
        updateCurrentChapter();
        // An automatic transition means the previous chapter finished. The completion event is
        // posted first, then the new chapter is gated; if it is not downloaded and streaming is
        // disallowed, stop() releases the player.
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            Timber.d("Transition!!");

            /*
             * Transition to next chapter
             */
            postEventAsync(false, 50001, "Chapter playback complete.");

            if (getCurrentChapter().getDownloadStatus() != DownloadStatus.DOWNLOADED && !isPlaybackAllowed(playRequest)) {
                /*
                 * If it's not downloaded and new chapter but wifi isn't connected, disallow playback
                 */
                postEventAsync(true, 31055, "Playback restricted to wifi.");
                stop();
            } else {
                postEventAsync(false, 50000, "Playback started.");
            }
        } else if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            Timber.d("Seek!!");
            // Marks the seek so that the next READY state posts seek complete.
            seeking = true;
        } else if (reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT) {
            Timber.d("Seek adjustment!!");
        } else if (reason == Player.DISCONTINUITY_REASON_INTERNAL) {
            Timber.d("Internal!!");
        }
    }

    /**
     * Called when the timeline changes.
     *
     * @param timeline         The latest timeline.
     * @param reason           The {@link Player.TimelineChangeReason} responsible for this timeline change.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Timber.d("Timeline changed!");

        if (reason == 1) {
            Timber.d("PREPARED!");
        }
    }

    /**
     * Called on error.
     *
     * @param error The error that occurred.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        // Playback errors become error event 51000 with the exception message.
        Timber.e("Playback Exception type %d: %s", error.errorCode, error.getMessage());
        postEventAsync(true, 51000, error.getMessage());
    }


    public void onSeekProcessed() {
    }


    /**
     * @param playWhenReady Whether playback will proceed when ready.
     * @param state         One of the {@code STATE} constants defined in the {@link Player}
     *                      interface.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        Timber.d("State now %d. Play when ready? %s. Previous state was %d", state, playWhenReady, previousState);
        if (state == Player.STATE_IDLE) {
            notifyState(PlayerState.IDLE);

            // Stops the progress loop without flushing the tracker.
            handler.removeCallbacks(progressRunnable);

            if (preferences.getBoolean("com.findaway.audioengine.playback.MANAGE_BECOMING_NOISY", true)) {
                handler.post(() -> play());
            }

            // Stopped is reported only when the player was READY and set to play just before going
            // idle.
            if (previousState == Player.STATE_READY && playWhenReady)
                postEventAsync(false, 50004, "Playback has stopped.");

        } else if (state == Player.STATE_BUFFERING) {
            Timber.d("Sending event BUFFERING.");
            postEventAsync(false, 50006, "Playback buffering started.");
            notifyState(PlayerState.BUFFERING);

        } else if (state == Player.STATE_READY) {
            // Buffering-ended needs the previous state, which is why previousState is updated at
            // the end of this method.
            if (previousState == Player.STATE_BUFFERING)
                postEventAsync(false, 50007, "Playback buffering ended.");

            // Seek complete is reported once per seek, because the flag is cleared right after.
            if (seeking) {
                Timber.d("Sending SEEK_COMPLETE...");
                postEventAsync(false, 50008, "Playback seek complete.");
                seeking = false;
            }

            // Playing starts the progress loop; paused stops it and flushes the tracker.
            if (playWhenReady) {
                Timber.d("Sending event STARTED (playerStateChanged).");
                postEventAsync(false, 50000, "Playback started.");
                notifyState(PlayerState.PLAYING);
                startProgressUpdates();
            } else {
                Timber.d("Sending event PAUSED.");
                postEventAsync(false, 50003, "Playback paused.");
                notifyState(PlayerState.PAUSED);
                stopProgressUpdates();
            }
        } else if (state == Player.STATE_ENDED) {
            Timber.d("State ended. Sending playback ended event.");
            // The ended event is posted only when there is no next item.
            if(isPlaylistUnset()) {
                postEventAsync(false, 50002, "Playback has ended.");
            }
            notifyState(PlayerState.STOPPED);
            stopProgressUpdates();
        }
        // Saved last so the branches above compare against the previous state.
        previousState = state;
    }

    /**
     * Called when the current playback parameters change.
     *
     * @param playbackParameters The playback parameters.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onEvents(Player player, Player.Events state) {
        Player.Listener.super.onEvents(player, state);
    }

    /**
     * Player.Listener and AudioRendererEventListener both declare this callback.
     */
    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onAudioInputFormatChanged(Format format) {

    }

    @Override
    public void onAudioDecoderInitialized(String audioCodec, long mediaTimeMs, long totalTimeMs) {

    }

    @Override
    public void onAudioEnabled(DecoderCounters decoderCounters) {

    }

    @Override
    public void onAudioDisabled(DecoderCounters decoderCounters) {
    }


    /**
     * Loads and starts playback of {@code chapter} on the {@code content}.
     *
     * @param chapter the chapter to load
     */
    void loadAndPlay(final Content content, List chapters, final Chapter chapter, final PlayRequest playRequest) {
        Timber.d("Request to load and play %s...", chapter.friendlyName());
        // The gate runs before any state changes, so a blocked request keeps the current playlist
        // and content.
        if (!(chapter.getDownloadStatus() == DownloadStatus.DOWNLOADED) && (!isPlaybackAllowed(playRequest))) {
            /*
             * Playback is restricted and cannot proceed. Send an event and exit gracefully.
             */
            Timber.i("No wifi. Sending restricted error.");
            postEventAsync(true, 31055, "Playback restricted to wifi.");
            return;
        }
        Timber.d("Downloaded or streaming allowed. Proceeding...");

        synchronized (lock) {
            Timber.d("Preparing...");
            this.content = content;
            this.playRequest = playRequest;
            this.chapterList = chapters;
            this.requestedChapter = chapter;
            // The requested chapter goes in first so the player can prepare and seek into it
            // before the rest of the list arrives.
            mediaSource.clear();
            mediaSource.addMediaSource(buildMediaSource(chapter));
            handler.post(() -> attachMediaSource());
            handler.post(() -> prepareSource());
            Timber.d("Added requested chapter and prepared.");
            // startAudio and seekToChapter only post commands, which queue after attach and
            // prepare.
            startAudio(playRequest.getSpeed());
            seekToChapter(chapter, playRequest.getPosition(), false);
            // Chapters before the requested one are inserted at their list index, and the rest are
            // appended, relying on list order. Example: list [A, B, C, D] with C requested gives
            // mediaSource [C]; A at 0 gives [A, C], B at 1 gives [A, B, C], and appending D gives
            // [A, B, C, D].
            int chapterIndex = chapters.indexOf(chapter);
            for (Chapter c : (List<Chapter>)chapters) {
                if (!c.equals(chapter)) {
                    Timber.d("Inserting %s at %d", c.friendlyName(), chapters.indexOf(c));
                    if (chapters.indexOf(c) < chapterIndex) {
                        mediaSource.addMediaSource(chapters.indexOf(c), buildMediaSource(c));
                    } else {
                        mediaSource.addMediaSource(buildMediaSource(c));
                    }
                }
            }
        }
    }


    void skipToNext() {
        // Public commands only post work and return before the player acts.
        handler.post(() -> playNextChapter());
    }


    void requestClearPauseAtEnd() {
        handler.post(() -> clearPauseAtEnd());
    }


    void pause() {
        // Clears playWhenReady; the READY callback then posts paused and stops progress.
        handler.post(() -> pauseOnNoisy());
    }


    void skipToPrevious() {
        handler.post(() -> playPreviousChapter());
    }


    void resume() {
        Timber.d("Resuming...");
        handler.post(() -> resumeChapter());
    }


    void seek(long timeMs) {
        // Seeks within the current item on the handler thread.
        handler.post(() -> seekTo(timeMs));
    }


    void seekToChapter(Chapter chapter, long timeMs, final boolean autoPlay) {
        Timber.d("Seeking to %s pos %d", chapter.friendlyName(), timeMs);
        // autoPlay is passed through to seekToPosition as the seeking flag.
        handler.post(() -> seekToPosition(autoPlay, chapter, timeMs));
    }


    void setPlaybackSpeed(float speed) {

        // Pitch stays at 1.0. playbackSpeed is not set here; reportProgress picks up the change.
        final PlaybackParameters params = new PlaybackParameters(speed, 1.0f);
        handler.post(() -> setPlaybackParameters(params));

    }


    void startAudio(float speed) {

        // Posts, in order: speed, audio attributes with or without focus handling, play, then
        // pause at the end of each item. Both preferences default to true when unset.
        setPlaybackSpeed(speed);

        Timber.d("Starting audio!");

        Timber.d("We are managing focus. Requesting now...");
        final AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(C.CONTENT_TYPE_SPEECH)
                .setUsage(C.USAGE_MEDIA)
                .build();

        if (preferences.getBoolean("com.findaway.audioengine.playback.MANAGE_AUDIO_FOCUS", true)) {
            handler.post(() -> setAudioFocusAttributes(attributes));
        } else {
            Timber.d("We are not managing focus. Setting play when ready.");
            handler.post(() -> setAudioAttributes(attributes));
        }

        if (preferences.getBoolean("com.findaway.audioengine.playback.MANAGE_BECOMING_NOISY", true)) {
            handler.post(() -> playOnNoisy());
        } else {
            handler.post(() -> play());
        }

        handler.post(() -> pauseAtEndOfItem());
    }


    void stop() {
        // Releases the player on the handler thread, after any commands already queued.
        handler.post(() -> releasePlayer());
    }
}
