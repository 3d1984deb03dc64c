/*
 * Supplies ActiveLoanService to the dependency graph: get() fetches a Retrofit instance from its
 * provider and passes it with the module to provideActiveLoanService, which asks the module for
 * the service.
 */
package com.calveto.wheelers.network.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkServiceModule_ProvideActiveLoanServiceFactory implements Factory<ActiveLoanService> {
  private final NetworkServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkServiceModule_ProvideActiveLoanServiceFactory(NetworkServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ActiveLoanService get() {
    // The Retrofit provider is queried on every call, and the module asks Retrofit to create the
    // service each time.
    return provideActiveLoanService(module, retrofitProvider.get());
  }

  public static NetworkServiceModule_ProvideActiveLoanServiceFactory create(
      NetworkServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkServiceModule_ProvideActiveLoanServiceFactory(module, retrofitProvider);
  }

  public static ActiveLoanService provideActiveLoanService(NetworkServiceModule instance,
      Retrofit retrofit) {
    // A null service from the module fails fast here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideActiveLoanService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
