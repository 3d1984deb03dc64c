/*
 * Dagger factory for the FindAway Retrofit: get() fetches an OkHttpClient and Gson and calls
 * NetworkModule.provideRetrofitForFindAway, which fixes the base URL itself. Each get() builds
 * through the module again.
 */
package com.calveto.wheelers.network.core;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitForFindAwayFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRetrofitForFindAwayFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Fetched in parameter order, client then Gson, so both are resolved before the module method
    // runs.
    return provideRetrofitForFindAway(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideRetrofitForFindAwayFactory create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRetrofitForFindAwayFactory(
        module, okHttpClientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofitForFindAway(
      NetworkModule instance, OkHttpClient client, Gson gson) {
    // A null return from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideRetrofitForFindAway(client, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
