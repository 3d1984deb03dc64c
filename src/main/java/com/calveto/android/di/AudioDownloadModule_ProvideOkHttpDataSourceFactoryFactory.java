/*
 * Wraps an OkHttpClient into a media3 OkHttpDataSource.Factory through
 * AudioDownloadModule.provideOkHttpDataSourceFactory. The client comes from a provider that is
 * read when get() runs. The resulting type is the one the download manager factory in this package
 * consumes, so downloads go through whichever OkHttpClient this provider yields.
 */
package com.calveto.android.di;

import androidx.media3.datasource.okhttp.OkHttpDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudioDownloadModule_ProvideOkHttpDataSourceFactoryFactory implements Factory<OkHttpDataSource.Factory> {
  private AudioDownloadModule module;

  private Provider<OkHttpClient> okHttpClientProvider;

  public AudioDownloadModule_ProvideOkHttpDataSourceFactoryFactory(AudioDownloadModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static AudioDownloadModule_ProvideOkHttpDataSourceFactoryFactory create(AudioDownloadModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new AudioDownloadModule_ProvideOkHttpDataSourceFactoryFactory(module, okHttpClientProvider);
  }

  @Override
  public OkHttpDataSource.Factory get() {
    // A client is requested from the provider on every call to get().
    return proxyProvideOkHttpDataSourceFactory(module, okHttpClientProvider.get());
  }

  /**
   * A null from the module throws NullPointerException rather than handing a null data source
   * factory onward.
   */
  public static OkHttpDataSource.Factory proxyProvideOkHttpDataSourceFactory(
      AudioDownloadModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpDataSourceFactory(okHttpClient));
  }
}
