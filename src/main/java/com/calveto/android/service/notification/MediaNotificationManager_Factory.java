/*
 * Builds a MediaNotificationManager from a Context and an ExoPlayer taken from two raw providers.
 * get casts each result to its parameter type and calls newInstance, while create only wraps the
 * providers in a new factory.
 */
package com.calveto.android.service.notification;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("WeakerAccess")
public final class MediaNotificationManager_Factory implements Factory<MediaNotificationManager> {
  private Provider contextProvider;

  private Provider playerProvider;

  public MediaNotificationManager_Factory(Provider contextProvider, Provider playerProvider) {
    this.contextProvider = contextProvider;
    this.playerProvider = playerProvider;
  }

  public static MediaNotificationManager_Factory create(Provider contextProvider,
      Provider playerProvider) {
    return new MediaNotificationManager_Factory(contextProvider, playerProvider);
  }

  public static MediaNotificationManager newInstance(Context context, ExoPlayer player) {
    return new MediaNotificationManager(context, player);
  }

  @Override
  public MediaNotificationManager get() {
    // A new MediaNotificationManager is made on every call. Whether the ExoPlayer is shared
    // depends on how its provider is scoped.
    MediaNotificationManager instance = newInstance((Context)contextProvider.get(), (ExoPlayer)playerProvider.get());
    return instance;
  }
}
