/*
 * Dagger factory for the general OkHttpClient: get() fetches the application and network
 * interceptor lists from two providers and passes them, in that order, to
 * NetworkModule.createOkHttpClient. Each get() builds a distinct client with its own connection
 * pool, and a null result makes checkNotNullFromProvides throw.
 */
package com.calveto.library.wheelers.network.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    /**
     * Raw providers; get() casts their values to List without checking element types, so a wrong
     * element only fails when createOkHttpClient iterates it.
     */
    private final Provider interceptorsProvider;
    private final Provider networkInterceptorsProvider;

    public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module, Provider interceptorsProvider, Provider networkInterceptorsProvider) {
        this.module = module;
        this.interceptorsProvider = interceptorsProvider;
        this.networkInterceptorsProvider = networkInterceptorsProvider;
    }

    public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module, Provider interceptorsProvider, Provider networkInterceptorsProvider) {
        return new NetworkModule_ProvideOkHttpClientFactory(module, interceptorsProvider, networkInterceptorsProvider);
    }

    public static OkHttpClient provideOkHttpClient(NetworkModule module, List<Interceptor> interceptors, List<Interceptor> networkInterceptors) {
        return Preconditions.checkNotNullFromProvides(module.createOkHttpClient(interceptors, networkInterceptors));
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(this.module, (List) this.interceptorsProvider.get(), (List) this.networkInterceptorsProvider.get());
    }
}
