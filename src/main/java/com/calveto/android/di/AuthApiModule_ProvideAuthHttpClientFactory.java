/*
 * Builds an OkHttpClient from a StethoInterceptor through AuthApiModule.provideAuthHttpClient. The
 * interceptor type is what ApiModule_ProvideStethoInterceptorFactory returns. The client type is
 * what the AuthService, MiscService and NoAuthServiceSerializable factories here take, so those
 * services reach this method through their client providers.
 */
package com.calveto.android.di;

import com.facebook.stetho.okhttp3.StethoInterceptor;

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
public final class AuthApiModule_ProvideAuthHttpClientFactory implements Factory<OkHttpClient> {
  private AuthApiModule module;

  private Provider<StethoInterceptor> stethoInterceptorProvider;

  public AuthApiModule_ProvideAuthHttpClientFactory(AuthApiModule module, Provider<StethoInterceptor> stethoInterceptorProvider) {
    this.module = module;
    this.stethoInterceptorProvider = stethoInterceptorProvider;
  }

  public static AuthApiModule_ProvideAuthHttpClientFactory create(AuthApiModule module, Provider<StethoInterceptor> stethoInterceptorProvider) {
    return new AuthApiModule_ProvideAuthHttpClientFactory(module, stethoInterceptorProvider);
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is fetched from its provider on each call.
    return proxyProvideAuthHttpClient(module, stethoInterceptorProvider.get());
  }

  /**
   * Outside callers holding an interceptor can use this directly; a null client from the module
   * throws NullPointerException.
   */
  public static OkHttpClient proxyProvideAuthHttpClient(AuthApiModule instance,
      StethoInterceptor stethoInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthHttpClient(stethoInterceptor));
  }
}
