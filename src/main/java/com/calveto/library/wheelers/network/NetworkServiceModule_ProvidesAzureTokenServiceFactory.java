/*
 * Dagger factory for ImmersiveReaderService: get() takes a Retrofit from the injected provider and
 * delegates to NetworkServiceModule.createImmersiveReaderService through the static
 * provideImmersiveReaderService. A null from the module makes
 * Preconditions.checkNotNullFromProvides throw a NullPointerException.
 */
package com.calveto.library.wheelers.network;

import com.calveto.library.wheelers.immersivereader.service.ImmersiveReaderService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkServiceModule_ProvidesAzureTokenServiceFactory implements Factory<ImmersiveReaderService> {

    private NetworkServiceModule module;
    private Provider retrofitProvider;

    public NetworkServiceModule_ProvidesAzureTokenServiceFactory(NetworkServiceModule module, Provider retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Static form lets callers build the service without creating a factory.
     */
    public static ImmersiveReaderService provideImmersiveReaderService(NetworkServiceModule module,Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(module.createImmersiveReaderService(retrofit));
    }

    @Override
    public ImmersiveReaderService get() {
        // The provider is raw, so a non-Retrofit value fails here with ClassCastException.
        return provideImmersiveReaderService(module, (Retrofit) retrofitProvider.get());
    }
}
