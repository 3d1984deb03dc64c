/*
 * Creates an AccountEngine through the module, first resolving the session provider and log level
 * from their own providers and passing them as arguments. Nothing is cached here, so each get()
 * builds a new engine, which in turn builds its own component. The single instance comes from the
 * DoubleCheck the component wraps around this factory. A null result throws NullPointerException.
 */
package io.audioengine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.audioengine.config.LogLevel;

import javax.inject.Provider;

public final class CoreEngineModule_ProvidesAccountEngineFactory
    implements Factory<AccountEngine> {
  private final CoreEngineModule module;

  private final Provider<SessionProvider> sessionProvider;

  private final Provider<LogLevel> logLevelProvider;

  public CoreEngineModule_ProvidesAccountEngineFactory(
      CoreEngineModule module,
      Provider<SessionProvider> sessionProvider,
      Provider<LogLevel> logLevelProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.logLevelProvider = logLevelProvider;
  }

  @Override
  public AccountEngine get() {
    return Preconditions.checkNotNull(
        module.providesAccountEngine(sessionProvider.get(), logLevelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountEngine> create(
      CoreEngineModule module,
      Provider<SessionProvider> sessionProvider,
      Provider<LogLevel> logLevelProvider) {
    return new CoreEngineModule_ProvidesAccountEngineFactory(
        module, sessionProvider, logLevelProvider);
  }
}
