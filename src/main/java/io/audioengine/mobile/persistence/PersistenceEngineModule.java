/*
 * Supplies singleton StorageUtils, PersistenceEngine and DownloadEngine instances built from the
 * Context, and for the engines also from the session provider and log level. A PersistenceEngine
 * supplied here still builds its own separate component in its constructor to fill its fields.
 */
package io.audioengine.mobile.persistence;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import io.audioengine.SessionProvider;
import io.audioengine.config.LogLevel;
import io.audioengine.mobile.persistence.util.StorageUtils;

import javax.inject.Singleton;

@Module
@Singleton
public class PersistenceEngineModule {

    @Provides
    @Singleton
    StorageUtils providesStorageUtils(Context context) {
        return new StorageUtils(context);
    }

    @Provides
    @Singleton
    PersistenceEngine providesPersistenceEngine(Context context, SessionProvider sessionProvider, LogLevel logLevel) {
        return new PersistenceEngine(context, sessionProvider, logLevel);
    }

    @Provides
    @Singleton
    DownloadEngine providesDownloadEngine(Context context, SessionProvider sessionProvider, LogLevel logLevel) {
        return new DownloadEngine(context, sessionProvider, logLevel);
    }
}
