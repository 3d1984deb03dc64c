/*
 * Builds an OkHttpClient by taking four collaborators from their providers and handing them to
 * NetworkModule.INSTANCE.provideBearerHttpClient. The constructor only stores the providers, and
 * nothing is resolved until get() runs. Each get() call asks every provider again and builds the
 * client again, because this factory caches nothing between calls.
 */
package com.calveto.android.di;

import com.calveto.android.data.remote.interceptor.BearerTokenInterceptor;
import com.calveto.android.data.remote.interceptor.TokenAuthenticator;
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
public final class NetworkModule_ProvideBearerHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<StethoInterceptor> stethoInterceptorProvider;

  private final Provider<BearerTokenInterceptor> bearerTokenInterceptorProvider;

  private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  /**
   * Plain, unqualified Interceptor binding, passed as the last argument to the module method.
   */
  private final Provider<Interceptor> interceptorProvider;

  public NetworkModule_ProvideBearerHttpClientFactory(
      Provider<StethoInterceptor> stethoInterceptorProvider,
      Provider<BearerTokenInterceptor> bearerTokenInterceptorProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider,
      Provider<Interceptor> interceptorProvider) {
    this.stethoInterceptorProvider = stethoInterceptorProvider;
    this.bearerTokenInterceptorProvider = bearerTokenInterceptorProvider;
    this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved in argument order: Stetho, bearer token, authenticator, then the
    // generic interceptor. If an earlier provider fails, the later ones are never called.
    return provideBearerHttpClient(stethoInterceptorProvider.get(), bearerTokenInterceptorProvider.get(), tokenAuthenticatorProvider.get(), interceptorProvider.get());
  }

  public static OkHttpClient provideBearerHttpClient(StethoInterceptor stethoInterceptor,
      BearerTokenInterceptor bearerTokenInterceptor, TokenAuthenticator tokenAuthenticator,
      Interceptor interceptor) {
    // The static form lets callers build the client from ready instances without providers; a null
    // result from the module raises an exception here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBearerHttpClient(stethoInterceptor, bearerTokenInterceptor, tokenAuthenticator, interceptor));
  }
}
