/*
 * Builds the ExoPlayer from a Context, AudioAttributes and a CacheDataSource.Factory through
 * MediaModule.provideExoPlayer. The attributes and data source factory types are those produced by
 * MediaModule_ProvideAudioAttributesFactory and
 * AudioDownloadModule_ProvideDatasourceFactoryFactory. When those providers are wired in,
 * requesting a player reaches through to a Cache. The player type is what the media session,
 * notification manager and service handler factories take.
 */
package com.calveto.android.di;

import android.content.Context;

import androidx.media3.common.AudioAttributes;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MediaModule_ProvidePlayerFactory implements Factory<ExoPlayer> {
  private MediaModule module;

  private Provider<Context> contextProvider;

  private Provider<AudioAttributes> audioAttributesProvider;

  /**
   * AudioDownloadModule_ProvideDatasourceFactoryFactory produces this type from a Cache and a
   * Context. It is resolved last in get().
   */
  private Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider;

  public MediaModule_ProvidePlayerFactory(MediaModule module, Provider<Context> contextProvider,
      Provider<AudioAttributes> audioAttributesProvider,
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.audioAttributesProvider = audioAttributesProvider;
    this.cacheDataSourceFactoryProvider = cacheDataSourceFactoryProvider;
  }

  public static MediaModule_ProvidePlayerFactory create(MediaModule module,
      Provider<Context> contextProvider, Provider<AudioAttributes> audioAttributesProvider,
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    return new MediaModule_ProvidePlayerFactory(module, contextProvider, audioAttributesProvider, cacheDataSourceFactoryProvider);
  }

  @Override
  public ExoPlayer get() {
    // The three providers are called left to right. If one throws, the later ones and the module
    // method are skipped.
    return providePlayer(module, contextProvider.get(), audioAttributesProvider.get(), cacheDataSourceFactoryProvider.get());
  }

  /**
   * The module method is provideExoPlayer, not providePlayer. A null player from it throws
   * NullPointerException.
   */
  public static ExoPlayer providePlayer(MediaModule instance, Context context,
      AudioAttributes audioAttributes, CacheDataSource.Factory cacheDataSourceFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideExoPlayer(context, audioAttributes, cacheDataSourceFactory));
  }
}
