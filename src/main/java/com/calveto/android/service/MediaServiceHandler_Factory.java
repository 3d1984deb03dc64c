/*
 * Builds a MediaServiceHandler from a Context, a CoroutineScope and an ExoPlayer, each taken from
 * its own stored provider when get runs. The providers are held as raw types, so get casts every
 * result to the matching constructor parameter type. create wraps providers in a new factory, and
 * newInstance builds from values that are already resolved.
 */
package com.calveto.android.service;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("WeakerAccess")
public final class MediaServiceHandler_Factory implements Factory<MediaServiceHandler> {
  private Provider contextProvider;

  private Provider coroutineScopeProvider;

  private Provider exoPlayerProvider;

  public MediaServiceHandler_Factory(Provider contextProvider, Provider coroutineScopeProvider,
      Provider exoPlayerProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.exoPlayerProvider = exoPlayerProvider;
  }

  public static MediaServiceHandler_Factory create(Provider contextProvider,
      Provider coroutineScopeProvider, Provider exoPlayerProvider) {
    return new MediaServiceHandler_Factory(contextProvider, coroutineScopeProvider, exoPlayerProvider);
  }

  public static MediaServiceHandler newInstance(Context context, CoroutineScope coroutineScope,
      ExoPlayer exoPlayer) {
    return new MediaServiceHandler(context, coroutineScope, exoPlayer);
  }

  @Override
  public MediaServiceHandler get() {
    // Providers are queried in constructor-parameter order. A provider that yields another type
    // fails here with ClassCastException.
    MediaServiceHandler instance = newInstance((Context)contextProvider.get(), (CoroutineScope)coroutineScopeProvider.get(), (ExoPlayer)exoPlayerProvider.get());
    return instance;
  }
}
