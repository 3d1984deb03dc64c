/*
 * Builds a PlaybackEngine by taking a context, session provider and log level from their
 * providers, calling the constructor, and then running the members injector on the new engine.
 */
package io.audioengine.mobile.play;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.audioengine.SessionProvider;
import io.audioengine.config.LogLevel;

import javax.inject.Provider;

public final class PlaybackEngine_Factory implements Factory<PlaybackEngine> {
  private final MembersInjector<PlaybackEngine> playbackEngineMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<SessionProvider> sessionProvider;
  private final Provider<LogLevel> logLevelProvider;

  public PlaybackEngine_Factory(
      MembersInjector<PlaybackEngine> playbackEngineMembersInjector,
      Provider<Context> contextProvider,
      Provider<SessionProvider> sessionProvider,
      Provider<LogLevel> logLevelProvider) {  
    this.playbackEngineMembersInjector = playbackEngineMembersInjector;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.logLevelProvider = logLevelProvider;
  }

  @Override
  public PlaybackEngine get() {  
    // Each get makes a fresh engine, and every construction replaces PlaybackEngine's static
    // component and starts another progress thread and listening tracker.
    return MembersInjectors.injectMembers(
        playbackEngineMembersInjector,
        new PlaybackEngine(
            contextProvider.get(), 
            sessionProvider.get(), 
            logLevelProvider.get()));
  }

  /**
   * Static counterpart of the constructor, taking the same injector and providers in the same
   * order.
   */
  public static Factory<PlaybackEngine> create(
      MembersInjector<PlaybackEngine> playbackEngineMembersInjector,
      Provider<Context> contextProvider,
      Provider<SessionProvider> sessionProvider,
      Provider<LogLevel> logLevelProvider) {  
    return new PlaybackEngine_Factory(
        playbackEngineMembersInjector,
        contextProvider,
        sessionProvider,
        logLevelProvider);
  }
}
