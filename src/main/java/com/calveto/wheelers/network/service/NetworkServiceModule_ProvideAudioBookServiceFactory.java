/*
 * Supplies AudioBookService to the dependency graph: get() obtains Retrofit from its provider and
 * hands it, with the module, to provideAudioBookService, which asks the module to create the
 * service.
 */
package com.calveto.wheelers.network.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkServiceModule_ProvideAudioBookServiceFactory implements Factory<AudioBookService> {
  private final NetworkServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkServiceModule_ProvideAudioBookServiceFactory(NetworkServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AudioBookService get() {
    // Nothing is cached here; every get() reads the Retrofit provider and creates a new service
    // through the module.
    return provideAudioBookService(module, retrofitProvider.get());
  }

  public static NetworkServiceModule_ProvideAudioBookServiceFactory create(
      NetworkServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkServiceModule_ProvideAudioBookServiceFactory(module, retrofitProvider);
  }

  public static AudioBookService provideAudioBookService(NetworkServiceModule instance,
      Retrofit retrofit) {
    // A null result from the module throws a NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(instance.provideAudioBookService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
