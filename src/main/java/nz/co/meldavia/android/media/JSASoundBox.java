package nz.co.meldavia.android.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays queues of sounds, each identified by a SoundToken.
 * When the current sound finishes, the next sound of its queue is played.
 * Once all sounds have been played, this queue will stop itself.
 * Sounds can be manually stopped using their SoundToken.
 */
public class JSASoundBox {

    private Map players = new HashMap();
    private OnCompletionListener completionListener;

    /**
     * Provides events once a sound of a SoundToken's queue has finished playing.
     */
    public interface OnCompletionListener {
        public void onSoundCompleted(SoundToken token, int position);
    }

    /**
     * An identifier token for sound queues.
     */
    public static class SoundToken {
        /**
         * Equality and hashing use only id, so tokens with the same id address the same queue in
         * players.
         */
        protected int id;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SoundToken))
                return false;
            return ((SoundToken) o).id == this.id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }

    /**
     * A MediaPlayer that plays a queue of indexed sources of a single kind, one after the other.
     */
    protected static class QueuedMediaPlayer extends JSAStatefulMediaPlayer {
        /**
         * Only one source array is expected to be set; playNext uses the first non-null one in the
         * order checked below.
         */
        private File[] files;
        private String[] filePaths;
        private int[] rawResourceIds;
        private String[] assetPaths;
        private int index;
        private FileDescriptor[] fileDescriptors;
        private Uri[] uris;
        private Context context;

        protected boolean playNext() throws IOException {
            // The index is advanced before the bounds checks, so it keeps moving forward even when
            // the queue is exhausted.
            int index = ++this.index;
            if (files != null && files.length <= index)
                return false;
            if (fileDescriptors != null && fileDescriptors.length <= index)
                return false;
            if (rawResourceIds != null && rawResourceIds.length <= index)
                return false;
            if (filePaths != null && filePaths.length <= index)
                return false;
            if (assetPaths != null && assetPaths.length <= index)
                return false;
            if (uris != null && uris.length <= index)
                return false;

            // Reset is needed before a new data source can be set on a player that has already
            // played.
            reset();
            if (files != null) {
                FileInputStream is = new FileInputStream(files[this.index]);
                setDataSource(is.getFD());
                // The stream is closed once setDataSource has taken its descriptor.
                is.close();
            } else if (fileDescriptors != null) {
                FileDescriptor fd = fileDescriptors[this.index];
                setDataSource(fd);
            } else if (rawResourceIds != null) {
                // Raw resources and assets need the start offset and length, since the descriptor
                // may cover a larger packed file.
                AssetFileDescriptor fd = context.getResources().openRawResourceFd(rawResourceIds[this.index]);
                setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else if (filePaths != null) {
                setDataSource(filePaths[this.index]);
            } else if (assetPaths != null) {
                AssetFileDescriptor fd = context.getAssets().openFd(assetPaths[this.index]);
                setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else if (uris != null) {
                setDataSource(context, uris[this.index]);
            }
            // Preparation is synchronous, so playNext blocks until the next sound is ready.
            prepare();
            start();

            return true;
        }

        protected QueuedMediaPlayer() {
            super(false);
        }
    }

    protected void onPlayerCompletion(SoundToken token) {
        try {
            QueuedMediaPlayer queuedMediaPlayer = (QueuedMediaPlayer) players.get(token);
            final OnCompletionListener completionListener = this.completionListener;
            if (completionListener != null) {
                // The listener receives the queue position of the finished sound, read before
                // playNext moves on.
                completionListener.onSoundCompleted(token, queuedMediaPlayer.index);
            }

            // When the queue is exhausted, or loading the next source fails, the player is
            // stopped, released and removed.
            if (queuedMediaPlayer != null && !queuedMediaPlayer.playNext()) {
                stopToken(token);
            }
        } catch (IOException e) {
            stopToken(token);
        }
    }

    public void stopToken(SoundToken id) {
        if (id == null) {
            // A null token is rejected outright rather than ignored.
            throw new IllegalArgumentException();
        }
        MediaPlayer mediaPlayer = (MediaPlayer) players.remove(id);
        // Unknown or already stopped tokens are ignored, so stopping twice is harmless.
        if (mediaPlayer == null) {
            return;
        }

        mediaPlayer.stop();
        mediaPlayer.release();
    }


}
