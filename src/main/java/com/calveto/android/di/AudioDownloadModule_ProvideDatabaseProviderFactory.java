/*
 * Supplies the media3 DatabaseProvider by reading a Context from its provider and passing it to
 * AudioDownloadModule.provideDatabaseProvider. The download cache and download manager factories
 * in this package both accept a Provider<DatabaseProvider>, which is the type this factory
 * implements.
 */
package com.calveto.android.di;

import android.content.Context;

import androidx.media3.database.DatabaseProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudioDownloadModule_ProvideDatabaseProviderFactory implements Factory<DatabaseProvider> {
  private AudioDownloadModule module;

  private Provider<Context> contextProvider;

  public AudioDownloadModule_ProvideDatabaseProviderFactory(AudioDownloadModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AudioDownloadModule_ProvideDatabaseProviderFactory create(AudioDownloadModule module, Provider<Context> contextProvider) {
    return new AudioDownloadModule_ProvideDatabaseProviderFactory(module, contextProvider);
  }

  @Override
  public DatabaseProvider get() {
    // The Context is fetched on every call rather than at construction.
    return proxyProvideDatabaseProvider(module, contextProvider.get());
  }

  /**
   * Shared by get() and outside callers; a null from the module throws NullPointerException.
   */
  public static DatabaseProvider proxyProvideDatabaseProvider(AudioDownloadModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabaseProvider(context));
  }
}
