/*
 * Dagger factory that wraps the module's providesPersistenceEngine method. Each get call pulls a
 * Context, SessionProvider and LogLevel from the stored providers and calls the module, which
 * constructs a new PersistenceEngine. That engine builds and injects its own component, so every
 * get creates another database-backed graph.
 */
package io.audioengine.mobile.persistence;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.audioengine.SessionProvider;
import io.audioengine.config.LogLevel;

import javax.inject.Provider;

public final class PersistenceEngineModule_ProvidesPersistenceEngineFactory implements Factory<PersistenceEngine> {
  private final PersistenceEngineModule module;
  private final Provider<Context> contextProvider;
  private final Provider<SessionProvider> sessionProvider;
  private final Provider<LogLevel> logLevelProvider;

  public PersistenceEngineModule_ProvidesPersistenceEngineFactory(PersistenceEngineModule module, Provider<Context> contextProvider, Provider<SessionProvider> sessionProvider, Provider<LogLevel> logLevelProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.logLevelProvider = logLevelProvider;
  }

  @Override 
  public PersistenceEngine get() {  
    // A null from the module fails here with the given message, since the provides method is not
    // marked @Nullable.
    return Preconditions.checkNotNull(
        module.providesPersistenceEngine(contextProvider.get(), sessionProvider.get(), logLevelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersistenceEngine> create(PersistenceEngineModule module, Provider<Context> contextProvider, Provider<SessionProvider> sessionProvider, Provider<LogLevel> logLevelProvider) {  
    return new PersistenceEngineModule_ProvidesPersistenceEngineFactory(module, contextProvider, sessionProvider, logLevelProvider);
  }
}
