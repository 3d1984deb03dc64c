/*
 * Dagger factory for the FindAway OkHttpClient: get() pulls the FindAway interceptor list and the
 * network interceptor list from providers and calls NetworkModule.provideOkHttpClientForFindAway.
 * Each get() builds through the module again.
 */
package com.calveto.wheelers.network.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientForFindAwayFactory
    implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<List<Interceptor>> interceptorsProvider;

  private final Provider<List<Interceptor>> networkInterceptorsProvider;

  public NetworkModule_ProvideOkHttpClientForFindAwayFactory(
      NetworkModule module,
      Provider<List<Interceptor>> interceptorsProvider,
      Provider<List<Interceptor>> networkInterceptorsProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Provider order matches the module method: application interceptors first, network
    // interceptors second.
    return provideOkHttpClientForFindAway(
        module, interceptorsProvider.get(), networkInterceptorsProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientForFindAwayFactory create(
      NetworkModule module,
      Provider<List<Interceptor>> interceptorsProvider,
      Provider<List<Interceptor>> networkInterceptorsProvider) {
    return new NetworkModule_ProvideOkHttpClientForFindAwayFactory(
        module, interceptorsProvider, networkInterceptorsProvider);
  }

  public static OkHttpClient provideOkHttpClientForFindAway(
      NetworkModule instance,
      List<Interceptor> interceptors,
      List<Interceptor> networkInterceptors) {
    // A null result from the module becomes a NullPointerException carrying this message instead
    // of a null client.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClientForFindAway(interceptors, networkInterceptors),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
