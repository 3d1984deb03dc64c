/*
 * Dagger factory for the main OkHttpClient: get() pulls both interceptor lists from their
 * providers and hands them to NetworkModule.provideOkHttpClient. Nothing is cached here, so each
 * get() asks the module again.
 */
package com.calveto.wheelers.network.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<List<Interceptor>> interceptorsProvider;

  private final Provider<List<Interceptor>> networkInterceptorsProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module,
      Provider<List<Interceptor>> interceptorsProvider,
      Provider<List<Interceptor>> networkInterceptorsProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Interceptors are fetched before network interceptors, in the same order as the module
    // method's parameters.
    return provideOkHttpClient(
        module, interceptorsProvider.get(), networkInterceptorsProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      NetworkModule module,
      Provider<List<Interceptor>> interceptorsProvider,
      Provider<List<Interceptor>> networkInterceptorsProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(
        module, interceptorsProvider, networkInterceptorsProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      NetworkModule instance,
      List<Interceptor> interceptors,
      List<Interceptor> networkInterceptors) {
    // If the module returns null, this throws NullPointerException with the message below, so
    // callers never receive a null client.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(interceptors, networkInterceptors),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
