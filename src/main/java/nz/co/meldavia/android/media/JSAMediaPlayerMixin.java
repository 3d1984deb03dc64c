package nz.co.meldavia.android.media;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import nz.co.meldavia.android.event.JSACompositeEventListener;
import nz.co.meldavia.android.event.JSAICompositeEventListener;
import nz.co.meldavia.android.event.events.JSAPropertyChangeEvent;
import nz.co.meldavia.android.runnable.JSATickerRunnable;

/**
 * Provides all controls necessary for interacting with a {@link MediaPlayer} instance.
 */
public class JSAMediaPlayerMixin implements JSAICompositeEventListener<JSAPropertyChangeEvent> {

    protected MediaPlayer mediaPlayer;
    protected JSATickerRunnable ticker;
    protected SeekBar seekBar;
    protected boolean wasPlayingBeforeSeek;
    protected JSACompositeEventListener eventListener;
    protected boolean pauseOnSeek;

    /**
     * Provides a safe method for retrieving a MediaPlayer instance
     *
     * @return A non-null MediaPlayer instance
     */
    protected MediaPlayer getMediaPlayer() {
        if (mediaPlayer != null)
            return mediaPlayer;
        return (mediaPlayer = new MediaPlayer());
    }

    /**
     * Provides a safe method for retrieving the ticker instance
     *
     * @return A non-null ticker instance
     */
    protected JSATickerRunnable getTicker() {
        if (ticker != null)
            return ticker;
        // Ticks every 100 (passed to JSATickerRunnable) and forwards to onTick, so progress
        // refreshes while playing.
        return (ticker = new JSATickerRunnable(100L) {
            @Override
            public void onTick() {
                JSAMediaPlayerMixin.this.onTick();
            }
        });
    }

    protected void onPlaybackComplete() {
        getTicker().stop();
        // eventListener must be set before playback completes, pause or play, or these events
        // throw NullPointerException.
        eventListener.onEvent(new JSAPropertyChangeEvent("isPlaying", false));
        if (this.seekBar != null && !this.seekBar.isPressed()) {
            updateProgress();
            // Progress is reset to 0 after updateProgress, so a finished track shows an empty bar
            // unless the user is dragging it.
            this.seekBar.setProgress(0);
        }
    }

    /**
     * Pauses the media player if it is currently playing
     */
    public void pause() {
        // Calling pause when not playing is a no-op and sends no event.
        if (!getMediaPlayer().isPlaying()) {
            return;
        }

        mediaPlayer.pause();

        getTicker().stop();
        eventListener.onEvent(new JSAPropertyChangeEvent("isPlaying", false));
    }

    /**
     * Plays the media player
     */
    public void play() {
        getMediaPlayer().start();
        // The completion listener is re-set on every play; it routes the end of playback to
        // onPlaybackComplete.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                JSAMediaPlayerMixin.this.onPlaybackComplete();
            }
        });

        getTicker().start();
        eventListener.onEvent(new JSAPropertyChangeEvent("isPlaying", true));
    }

    /**
     * Runs periodically (according to get ticker) and updates the progress bar (if there is one)
     */
    protected void onTick() {
        if (!mediaPlayer.isPlaying())
            return;
        // While the user holds the seek bar, ticks leave its progress alone so the thumb is not
        // pulled away.
        if (seekBar == null || seekBar.isPressed())
            return;

        updateProgress();
    }

    /**
     * Pauses playback if this was requested
     * Saves the current state of the mediaplayer to select what to do on stopseek
     */
    protected void onStartSeek() {
        // Read before the optional pause, so playback resumes on stop if it was playing.
        wasPlayingBeforeSeek = getMediaPlayer().isPlaying();
        if (pauseOnSeek)
            pause();
    }

    /**
     * Seeks to the position in the progress bar, then resumes playback if it was playing
     * before the user started seeking
     */
    protected void onStopSeek() {
        int duration = mediaPlayer.getDuration();
        // A zero duration would make the position meaningless, so the seek is skipped entirely.
        if (duration == 0)
            return;
        // Scales bar progress to milliseconds; for example duration 200000, progress 250, max 1000
        // gives position 50000.
        int position = (int) ((double) duration * seekBar.getProgress() / (double) seekBar.getMax());
        mediaPlayer.seekTo(position);
        if (!mediaPlayer.isPlaying() && wasPlayingBeforeSeek) {
            play();
        }
    }

    /**
     * Updates the progress bar (if one is tied to this media player). Calculates required progress
     * from current position values
     */
    protected void updateProgress() {
        if (seekBar == null)
            return;
        // The bar is fixed to a 0..1000 scale, one step per tenth of a percent.
        seekBar.setMax(1000);
        // Example: position 30000 of duration 120000 gives 0.25 * 1000 = 250.
        int progress = (int) Math.round((double) mediaPlayer.getCurrentPosition() / (double) mediaPlayer.getDuration() * 1000);
        seekBar.setProgress(progress);
    }
}
