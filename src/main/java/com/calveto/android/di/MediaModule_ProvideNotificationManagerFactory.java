/*
 * Creates a MediaNotificationManager from a Context and an ExoPlayer through
 * MediaModule.provideMediaNotificationManager. Its inputs match those of the media session
 * factory. Both pull a player from whatever ExoPlayer provider they receive, each time get() runs.
 */
package com.calveto.android.di;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import com.calveto.android.service.notification.MediaNotificationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MediaModule_ProvideNotificationManagerFactory implements Factory<MediaNotificationManager> {
  private MediaModule module;

  private Provider<Context> contextProvider;

  private Provider<ExoPlayer> playerProvider;

  public MediaModule_ProvideNotificationManagerFactory(MediaModule module, Provider<Context> contextProvider, Provider<ExoPlayer> playerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.playerProvider = playerProvider;
  }

  public static MediaModule_ProvideNotificationManagerFactory create(MediaModule module, Provider<Context> contextProvider, Provider<ExoPlayer> playerProvider) {
    return new MediaModule_ProvideNotificationManagerFactory(module, contextProvider, playerProvider);
  }

  @Override
  public MediaNotificationManager get() {
    // The Context provider is called first, then the player provider, following left-to-right
    // argument evaluation.
    return provideNotificationManager(module, contextProvider.get(), playerProvider.get());
  }

  /**
   * The name here is provideNotificationManager while the module method is
   * provideMediaNotificationManager. A null result throws NullPointerException.
   */
  public static MediaNotificationManager provideNotificationManager(MediaModule instance,
      Context context, ExoPlayer player) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaNotificationManager(context, player));
  }
}
