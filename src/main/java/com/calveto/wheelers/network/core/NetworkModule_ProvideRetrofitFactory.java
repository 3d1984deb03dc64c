/*
 * Dagger factory for the main Retrofit: get() fetches an OkHttpClient and Gson from providers and
 * calls NetworkModule.provideRetrofit, which applies the module's base URL. Each get() builds
 * through the module again.
 */
package com.calveto.wheelers.network.core;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * Expected to provide the unqualified main client; the FindAway client has the same Java type,
   * so only correct wiring at create() keeps them apart.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRetrofitFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched before Gson, matching the module method's parameter order.
    return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, okHttpClientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client, Gson gson) {
    // If the module yields null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideRetrofit(client, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
