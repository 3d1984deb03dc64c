/*
 * Dagger factory that supplies ImmersiveReaderService by calling the module's
 * provideImmersiveReaderService. get pulls a Retrofit from the provider and passes it, with the
 * module, to the static proxy, which checks the result for null. The static create and proxy
 * methods let a component build this factory or call the module method without an instance.
 */
package com.calveto.library.wheelers.network.service;

import com.calveto.library.wheelers.immersivereader.service.ImmersiveReaderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkServiceModule_ProvidesAzureTokenServiceFactory implements Factory<ImmersiveReaderService> {
  private NetworkServiceModule module;
  private Provider<Retrofit> retrofitProvider;

  public NetworkServiceModule_ProvidesAzureTokenServiceFactory(NetworkServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkServiceModule_ProvidesAzureTokenServiceFactory create(NetworkServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkServiceModule_ProvidesAzureTokenServiceFactory(module, retrofitProvider);
  }

  @Override
  public ImmersiveReaderService get() {
    return proxyProvidesAzureTokenService(module, retrofitProvider.get());
  }

  /** Proxies {@link NetworkServiceModule#provideImmersiveReaderService(Retrofit)}. */
  public static ImmersiveReaderService proxyProvidesAzureTokenService(NetworkServiceModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException with this message, since the binding
    // is not declared @Nullable.
    return Preconditions.checkNotNull(
        instance.provideImmersiveReaderService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
