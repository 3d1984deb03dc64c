/*
 * Dagger factory that wraps the module's providesDownloadEngine method. Each get call pulls a
 * Context, SessionProvider and LogLevel from the stored providers, passes them to the module, and
 * returns the result. Nothing is cached, so every call yields a new DownloadEngine.
 */
package io.audioengine.mobile.persistence;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.audioengine.SessionProvider;
import io.audioengine.config.LogLevel;

import javax.inject.Provider;

public final class PersistenceEngineModule_ProvidesDownloadEngineFactory implements Factory<DownloadEngine> {
  private final PersistenceEngineModule module;
  private final Provider<Context> contextProvider;
  private final Provider<SessionProvider> sessionProvider;
  private final Provider<LogLevel> logLevelProvider;

  public PersistenceEngineModule_ProvidesDownloadEngineFactory(PersistenceEngineModule module, Provider<Context> contextProvider, Provider<SessionProvider> sessionProvider, Provider<LogLevel> logLevelProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.logLevelProvider = logLevelProvider;
  }

  @Override 
  public DownloadEngine get() {  
    // Fails with the given message if the module returns null, because the method is not marked
    // @Nullable.
    return Preconditions.checkNotNull(
        module.providesDownloadEngine(contextProvider.get(), sessionProvider.get(), logLevelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadEngine> create(PersistenceEngineModule module, Provider<Context> contextProvider, Provider<SessionProvider> sessionProvider, Provider<LogLevel> logLevelProvider) {  
    // The providers are only stored here and are not invoked until get.
    return new PersistenceEngineModule_ProvidesDownloadEngineFactory(module, contextProvider, sessionProvider, logLevelProvider);
  }
}
