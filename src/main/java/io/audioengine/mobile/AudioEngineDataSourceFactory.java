/*
 * Supplies ExoPlayer with an MrCryptoFileDataSource built from the stored context and persistence
 * engine; the player uses this factory for chapters marked downloaded.
 */
package io.audioengine.mobile;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;

class AudioEngineDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final PersistenceEngine persistenceEngine;

    AudioEngineDataSourceFactory(Context context, PersistenceEngine persistenceEngine) {
        this.context = context;
        this.persistenceEngine = persistenceEngine;
    }

    @Override
    public DataSource createDataSource() {

        // A new instance is returned on each call.
        return new MrCryptoFileDataSource(context, persistenceEngine);

    }
}
