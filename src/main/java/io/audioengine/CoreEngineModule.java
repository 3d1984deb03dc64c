/*
 * Returns the session provider and log level it was constructed with as they are, and builds
 * ContentEngine and AccountEngine from the stored endpoint. Each engine constructor builds its own
 * component, so an engine made here is injected from that new component, not from the one calling
 * this module.
 */
package io.audioengine;

import dagger.Provides;

import io.audioengine.config.LogLevel;

import javax.inject.Singleton;

@dagger.Module
@Singleton
public class CoreEngineModule {
    private final SessionProvider mSessionProvider;

    private final LogLevel mLogLevel;

    private final String mEndPoint;

    public CoreEngineModule(String endPoint, SessionProvider sessionProvider, LogLevel logLevel) {
        mEndPoint = endPoint;
        mSessionProvider = sessionProvider;
        mLogLevel = logLevel;
    }

    @Provides
    SessionProvider provideSessionProvider() {
        return mSessionProvider;
    }

    @Provides
    LogLevel provideLogLevel() {
        return mLogLevel;
    }

    @Provides
    @Singleton
    ContentEngine providesContentEngine(SessionProvider sessionProvider, LogLevel logLevel) {
        return new ContentEngine(mEndPoint, sessionProvider, logLevel);
    }

    @Provides
    @Singleton
    AccountEngine providesAccountEngine(SessionProvider sessionProvider, LogLevel logLevel) {
        return new AccountEngine(mEndPoint, sessionProvider, logLevel);
    }
}
