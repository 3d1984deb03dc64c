/*
 * Builds a Retrofit by fetching an OkHttpClient, a Gson and an Executor from its three providers
 * and passing them to NetworkModule.provideRetrofit. A null result throws. Every get() fetches all
 * three again, so sharing depends on the providers given to create.
 */
package io.audioengine;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<OkHttpClient> okClientProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<Executor> executorProvider;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module, Provider<OkHttpClient> okClientProvider, Provider<Gson> gsonProvider, Provider<Executor> executorProvider) {
    this.module = module;
        this.okClientProvider = okClientProvider;
        this.gsonProvider = gsonProvider;
        this.executorProvider = executorProvider;
    }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the client, and with it the SessionProvider, is
    // obtained before Gson and the executor.
    return Preconditions.checkNotNull(module.provideRetrofit(okClientProvider.get(), gsonProvider.get(), executorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module, Provider<OkHttpClient> okClientProvider, Provider<Gson> gsonProvider, Provider<Executor> executorProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, okClientProvider, gsonProvider, executorProvider);
  }
}
