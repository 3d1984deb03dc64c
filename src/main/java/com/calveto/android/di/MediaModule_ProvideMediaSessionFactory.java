/*
 * Creates a MediaSession from a Context and an ExoPlayer through MediaModule.provideMediaSession.
 * The player type matches MediaModule_ProvidePlayerFactory's output. get() asks the player
 * provider on each call, so whether the session shares one player with the notification manager
 * and service handler depends on the ExoPlayer provider each is given.
 */
package com.calveto.android.di;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSession;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MediaModule_ProvideMediaSessionFactory implements Factory<MediaSession> {
  private MediaModule module;

  private Provider<Context> contextProvider;

  private Provider<ExoPlayer> playerProvider;

  public MediaModule_ProvideMediaSessionFactory(MediaModule module, Provider<Context> contextProvider, Provider<ExoPlayer> playerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.playerProvider = playerProvider;
  }

  public static MediaModule_ProvideMediaSessionFactory create(MediaModule module, Provider<Context> contextProvider, Provider<ExoPlayer> playerProvider) {
    return new MediaModule_ProvideMediaSessionFactory(module, contextProvider, playerProvider);
  }

  @Override
  public MediaSession get() {
    // Context is fetched before the player, following left-to-right argument evaluation; a
    // throwing Context provider means no player is requested.
    return provideMediaSession(module, contextProvider.get(), playerProvider.get());
  }

  /**
   * A null session from the module throws NullPointerException.
   */
  public static MediaSession provideMediaSession(MediaModule instance, Context context,
      ExoPlayer player) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaSession(context, player));
  }
}
