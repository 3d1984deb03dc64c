/*
 * Creates the download Cache from a Context and a DatabaseProvider through
 * AudioDownloadModule.provideDownloadCache. Both inputs come from providers read only inside
 * get(), so a DatabaseProvider is requested every time a Cache is requested here. Whether that is
 * the same object each time depends on the provider passed in. The resulting type is what the data
 * source and download manager factories in this package take.
 */
package com.calveto.android.di;

import android.content.Context;

import androidx.media3.database.DatabaseProvider;
import androidx.media3.datasource.cache.Cache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudioDownloadModule_ProvideDownloadCacheFactory implements Factory<Cache> {
  private AudioDownloadModule module;

  private Provider<Context> contextProvider;

  private Provider<DatabaseProvider> databaseProviderProvider;

  public AudioDownloadModule_ProvideDownloadCacheFactory(AudioDownloadModule module, Provider<Context> contextProvider, Provider<DatabaseProvider> databaseProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProviderProvider = databaseProviderProvider;
  }

  public static AudioDownloadModule_ProvideDownloadCacheFactory create(AudioDownloadModule module, Provider<Context> contextProvider, Provider<DatabaseProvider> databaseProviderProvider) {
    return new AudioDownloadModule_ProvideDownloadCacheFactory(module, contextProvider, databaseProviderProvider);
  }

  @Override
  public Cache get() {
    // Context is fetched first, then DatabaseProvider, following left-to-right argument
    // evaluation.
    return proxyProvideDownloadCache(module, contextProvider.get(), databaseProviderProvider.get());
  }

  /**
   * Rejects a null Cache from the module with NullPointerException.
   */
  public static Cache proxyProvideDownloadCache(AudioDownloadModule instance, Context context,
      DatabaseProvider databaseProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadCache(context, databaseProvider));
  }
}
