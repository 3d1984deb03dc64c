/*
 * Creates an AuthService from a String and an OkHttpClient through
 * AuthApiModule.provideAuthService. The String comes from a plain Provider<String> whose binding
 * lies outside this class. Both values are read only when get() runs.
 */
package com.calveto.android.di;

import com.calveto.android.data.remote.AuthService;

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
public final class AuthApiModule_ProvideAuthServiceFactory implements Factory<AuthService> {
  private AuthApiModule module;

  /**
   * Passed to the module as the url argument; its value is whatever the bound String provider
   * returns at get() time.
   */
  private Provider<String> urlProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  public AuthApiModule_ProvideAuthServiceFactory(AuthApiModule module, Provider<String> urlProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.urlProvider = urlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static AuthApiModule_ProvideAuthServiceFactory create(AuthApiModule module, Provider<String> urlProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new AuthApiModule_ProvideAuthServiceFactory(module, urlProvider, okHttpClientProvider);
  }

  @Override
  public AuthService get() {
    // The url is fetched before the client, following left-to-right argument evaluation; if the
    // url provider throws, no client is requested.
    return proxyProvideAuthService(module, urlProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Rejects a null AuthService from the module with NullPointerException.
   */
  public static AuthService proxyProvideAuthService(AuthApiModule instance, String url,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthService(url, okHttpClient));
  }
}
