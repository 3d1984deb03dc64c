/*
 * Produces a CacheDataSource.Factory by combining a Cache and a Context through
 * AudioDownloadModule.provideDatasourceFactory. The Cache type is what
 * AudioDownloadModule_ProvideDownloadCacheFactory produces. MediaModule_ProvidePlayerFactory takes
 * a Provider<CacheDataSource.Factory>, so this class sits between the download cache and the
 * player.
 */
package com.calveto.android.di;

import android.content.Context;

import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudioDownloadModule_ProvideDatasourceFactoryFactory implements Factory<CacheDataSource.Factory> {
  private AudioDownloadModule module;

  private Provider<Cache> cacheProvider;

  private Provider<Context> contextProvider;

  /**
   * Cache comes before Context here, in get() and in the module method alike, so the argument
   * order stays the same along the whole path.
   */
  public AudioDownloadModule_ProvideDatasourceFactoryFactory(AudioDownloadModule module, Provider<Cache> cacheProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.contextProvider = contextProvider;
  }

  public static AudioDownloadModule_ProvideDatasourceFactoryFactory create(AudioDownloadModule module, Provider<Cache> cacheProvider, Provider<Context> contextProvider) {
    return new AudioDownloadModule_ProvideDatasourceFactoryFactory(module, cacheProvider, contextProvider);
  }

  @Override
  public CacheDataSource.Factory get() {
    // The Cache provider is asked before the Context provider because arguments are evaluated left
    // to right.
    return provideDatasourceFactory(module, cacheProvider.get(), contextProvider.get());
  }

  /**
   * A null from the module throws NullPointerException.
   */
  public static CacheDataSource.Factory provideDatasourceFactory(AudioDownloadModule instance,
      Cache cache, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatasourceFactory(cache, context));
  }
}
