/*
 * Supplies a NoAuthServiceSerializable from an OkHttpClient through
 * AuthApiModule.provideNoAuthService. Unlike the AuthService factory it takes no url provider, so
 * nothing in this class supplies an address to the service.
 */
package com.calveto.android.di;

import com.calveto.android.data.remote.NoAuthServiceSerializable;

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
public final class AuthApiModule_ProvideNoAuthServiceFactory implements Factory<NoAuthServiceSerializable> {
  private AuthApiModule module;

  private Provider<OkHttpClient> okHttpClientProvider;

  public AuthApiModule_ProvideNoAuthServiceFactory(AuthApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static AuthApiModule_ProvideNoAuthServiceFactory create(AuthApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new AuthApiModule_ProvideNoAuthServiceFactory(module, okHttpClientProvider);
  }

  @Override
  public NoAuthServiceSerializable get() {
    // The client is fetched from its provider on every call.
    return proxyProvideNoAuthService(module, okHttpClientProvider.get());
  }

  /**
   * Callers that already hold a client can use this without a factory; a null result throws
   * NullPointerException.
   */
  public static NoAuthServiceSerializable proxyProvideNoAuthService(AuthApiModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideNoAuthService(okHttpClient));
  }
}
