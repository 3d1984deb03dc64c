/*
 * Assembles the playback pipeline for one URI: buildRenderers picks a data source, wraps it in an
 * extractor sample source with a fixed buffer budget, and hands a single audio renderer back to
 * the player through onRenderers.
 */
package io.audioengine.mobile.play;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import timber.log.Timber;

public class ExtractorRendererBuilder implements RendererBuilder {

    private static final String TAG = "ExtractorRendererBuilder";

    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    /**
     * The sample source's buffer target is the product of these constants: 20 segments of 65,536
     * bytes, 1,310,720 bytes in total, drawn from an allocator handing out 64 KiB segments.
     */
    private static final int BUFFER_SEGMENT_COUNT = 20;

    private final Context mContext;
    private final String mUserAgent;
    private final Uri mUri;
    private final String mKey;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri, String key) {
        mContext = context;
        mUserAgent = userAgent;
        mUri = uri;
        mKey = key;
    }

    @Override
    public void buildRenderers(FindawayMediaPlayer player) {
        DefaultAllocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);

        DataSource dataSource;
        // A null key reads the URI through a plain URI data source that uses the user agent. Any
        // non-null key switches to MrCryptoUriDataSource, which receives the key instead.
        if (mKey == null) {
            dataSource = new DefaultUriDataSource(mContext, mUserAgent);
        } else {
            Timber.i("Setting DataSource to MrCryptoUriDataSource!!");
            dataSource = new MrCryptoUriDataSource(mContext, mKey);
        }

        ExtractorSampleSource sampleSource = new ExtractorSampleSource(mUri, dataSource, allocator,
                BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);

        // Renderer events are posted on the player's main handler to the player itself, which
        // implements the renderer's listener interface.
        TrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
                MediaCodecSelector.DEFAULT, null, true, player.getMainHandler(), player,
                AudioCapabilities.getCapabilities(mContext), AudioManager.STREAM_MUSIC);

        player.onRenderers(new TrackRenderer[]{audioRenderer});
    }

    @Override
    public void cancel() {
    }
}
