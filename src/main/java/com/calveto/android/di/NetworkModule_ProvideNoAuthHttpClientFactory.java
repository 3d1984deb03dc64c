/*
 * Builds an OkHttpClient from only a Stetho interceptor and a generic Interceptor, with no token
 * interceptor or authenticator among its inputs, by delegating to
 * NetworkModule.INSTANCE.provideNoAuthHttpClient. Providers are stored at construction and
 * resolved on each get(), so nothing is cached here.
 */
package com.calveto.android.di;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideNoAuthHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<StethoInterceptor> stethoInterceptorProvider;

  private final Provider<Interceptor> interceptorProvider;

  public NetworkModule_ProvideNoAuthHttpClientFactory(
      Provider<StethoInterceptor> stethoInterceptorProvider,
      Provider<Interceptor> interceptorProvider) {
    this.stethoInterceptorProvider = stethoInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Stetho provider is read before the generic interceptor provider.
    return provideNoAuthHttpClient(stethoInterceptorProvider.get(), interceptorProvider.get());
  }

  public static OkHttpClient provideNoAuthHttpClient(StethoInterceptor stethoInterceptor,
      Interceptor interceptor) {
    // Throws when the module returns null, so callers never see a null client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNoAuthHttpClient(stethoInterceptor, interceptor));
  }
}
