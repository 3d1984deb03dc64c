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
public final class NetworkModule_ProvideOkHttpClientForFindAwayFactory implements Factory<OkHttpClient> {
    private NetworkModule module;
    private Provider interceptorsProvider;
    private Provider networkInterceptorsProvider;

    /**
     * Dagger factory for the FindAway OkHttpClient: get() reads the application and network
     * interceptor lists from its providers and hands them to
     * NetworkModule.createOkHttpClientForFindAway, which disables redirects but sets no timeouts.
     * It has no static create(), so it is built through the constructor, and each get() yields a
     * new client.
     */
    public NetworkModule_ProvideOkHttpClientForFindAwayFactory(NetworkModule module, Provider interceptorsProvider, Provider networkInterceptorsProvider) {
        this.module = module;
        this.interceptorsProvider = interceptorsProvider;
        this.networkInterceptorsProvider = networkInterceptorsProvider;
    }

    public static OkHttpClient provideOkHttpClientForFindAway(NetworkModule module,List<Interceptor> interceptors,List<Interceptor> networkInterceptors) {
        return Preconditions.checkNotNullFromProvides(module.createOkHttpClientForFindAway(interceptors, networkInterceptors));
    }

    @Override
    public OkHttpClient get() {
        // Argument order matters: the first list becomes application interceptors, the second
        // network interceptors.
        return provideOkHttpClientForFindAway(this.module, (List) this.interceptorsProvider.get(), (List) this.networkInterceptorsProvider.get());
    }
}
