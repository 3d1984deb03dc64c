/*
 * Supplies the application interceptor list to the dependency graph. get() pulls a logging
 * interceptor and a token interceptor from their providers, then hands both to the module's
 * provideOkHttpInterceptors, which builds the list. The static create and
 * provideOkHttpInterceptors helpers let callers build or invoke the binding without going through
 * get().
 */
package com.calveto.wheelers.network.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory implements Factory<List<Interceptor>> {
  private final OkHttpInterceptorsModule module;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<TokenInterceptor> tokenInterceptorProvider;

  public OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory(OkHttpInterceptorsModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
  }

  @Override
  public List<Interceptor> get() {
    // Each call asks both providers afresh, so whether the same interceptor objects come back
    // depends on how those providers are scoped.
    return provideOkHttpInterceptors(module, httpLoggingInterceptorProvider.get(), tokenInterceptorProvider.get());
  }

  public static OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory create(
      OkHttpInterceptorsModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider) {
    return new OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory(module, httpLoggingInterceptorProvider, tokenInterceptorProvider);
  }

  public static List<Interceptor> provideOkHttpInterceptors(OkHttpInterceptorsModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor, TokenInterceptor tokenInterceptor) {
    // A null list from the module fails here with a NullPointerException carrying this message
    // instead of reaching the client.
    return Preconditions.checkNotNull(instance.provideOkHttpInterceptors(httpLoggingInterceptor, tokenInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
