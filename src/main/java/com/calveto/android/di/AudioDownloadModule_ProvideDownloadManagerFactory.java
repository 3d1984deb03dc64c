/*
 * Assembles the media3 DownloadManager from a Context, a DatabaseProvider, a Cache and an
 * OkHttpDataSource.Factory, handed in that order to AudioDownloadModule.provideDownloadManager.
 * Each of the last three input types is produced by another factory in this package. Obtaining a
 * DownloadManager therefore pulls on the database, cache and HTTP data source providers it was
 * given. The output type matches the DownloadManager provider that the audiobook download manager
 * factory takes.
 */
package com.calveto.android.di;

import android.content.Context;

import androidx.media3.database.DatabaseProvider;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.offline.DownloadManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudioDownloadModule_ProvideDownloadManagerFactory implements Factory<DownloadManager> {
  private AudioDownloadModule module;

  private Provider<Context> contextProvider;

  private Provider<DatabaseProvider> databaseProviderProvider;

  private Provider<Cache> cacheProvider;

  /**
   * AudioDownloadModule_ProvideOkHttpDataSourceFactoryFactory produces this type from an
   * OkHttpClient.
   */
  private Provider<OkHttpDataSource.Factory> okHttpDataSourceFactoryProvider;

  public AudioDownloadModule_ProvideDownloadManagerFactory(AudioDownloadModule module, Provider<Context> contextProvider, Provider<DatabaseProvider> databaseProviderProvider, Provider<Cache> cacheProvider, Provider<OkHttpDataSource.Factory> okHttpDataSourceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProviderProvider = databaseProviderProvider;
    this.cacheProvider = cacheProvider;
    this.okHttpDataSourceFactoryProvider = okHttpDataSourceFactoryProvider;
  }

  public static AudioDownloadModule_ProvideDownloadManagerFactory create(AudioDownloadModule module, Provider<Context> contextProvider, Provider<DatabaseProvider> databaseProviderProvider, Provider<Cache> cacheProvider, Provider<OkHttpDataSource.Factory> okHttpDataSourceFactoryProvider) {
    return new AudioDownloadModule_ProvideDownloadManagerFactory(module, contextProvider, databaseProviderProvider, cacheProvider, okHttpDataSourceFactoryProvider);
  }

  @Override
  public DownloadManager get() {
    // The four providers are called left to right. A provider that throws stops the ones after it,
    // and the module method is then never reached.
    return proxyProvideDownloadManager(module, contextProvider.get(), databaseProviderProvider.get(), cacheProvider.get(), okHttpDataSourceFactoryProvider.get());
  }

  /**
   * Callers holding all four values can build the manager without a factory. A null result throws
   * NullPointerException.
   */
  public static DownloadManager proxyProvideDownloadManager(AudioDownloadModule instance,
      Context context, DatabaseProvider databaseProvider, Cache cache,
      OkHttpDataSource.Factory okHttpDataSourceFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadManager(context, databaseProvider, cache, okHttpDataSourceFactory));
  }
}
