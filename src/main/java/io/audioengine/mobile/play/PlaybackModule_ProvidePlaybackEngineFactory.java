/*
 * Builds a PlaybackEngine through the module on each get(), first pulling a Context, a
 * SessionProvider and a LogLevel from their providers in that order. The fields that
 * PlaybackEngine_MembersInjector sets are not touched here, so the engine returned has only what
 * its constructor sets.
 */
package io.audioengine.mobile.play;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.audioengine.SessionProvider;
import io.audioengine.config.LogLevel;

import javax.inject.Provider;

public final class PlaybackModule_ProvidePlaybackEngineFactory implements Factory<PlaybackEngine> {
  private final PlaybackModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionProvider> sessionProvider;

  /**
   * Supplies the value passed as the engine's third constructor argument.
   */
  private final Provider<LogLevel> loglLevelProvider;

  public PlaybackModule_ProvidePlaybackEngineFactory(PlaybackModule module,
      Provider<Context> contextProvider, Provider<SessionProvider> sessionProvider,
      Provider<LogLevel> loglLevelProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.loglLevelProvider = loglLevelProvider;
  }

  @Override
  public PlaybackEngine get() {  
    // Arguments are evaluated left to right. A provider that throws stops the later providers from
    // being called, and no engine is built.
    return Preconditions.checkNotNull(
        module.providePlaybackEngine(contextProvider.get(), sessionProvider.get(), loglLevelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlaybackEngine> create(PlaybackModule module,
      Provider<Context> contextProvider, Provider<SessionProvider> sessionProvider,
      Provider<LogLevel> loglLevelProvider) {  
    return new PlaybackModule_ProvidePlaybackEngineFactory(module, contextProvider, sessionProvider, loglLevelProvider);
  }
}
