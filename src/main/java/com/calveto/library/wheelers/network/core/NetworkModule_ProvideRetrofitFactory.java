/*
 * Dagger factory for the main Retrofit: get() fetches an OkHttpClient and a Gson from its
 * providers and calls NetworkModule.createRetrofit, which applies the module's base URL, the
 * empty-body converter ahead of Gson, and an io-scheduled RxJava2 call adapter. A null result
 * makes checkNotNullFromProvides throw.
 */
package com.calveto.library.wheelers.network.core;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;
    /**
     * Raw providers; the casts in get() expect an OkHttpClient and a Gson respectively.
     */
    private final Provider clientProvider;
    private final Provider gsonProvider;

    public NetworkModule_ProvideRetrofitFactory(NetworkModule module, Provider clientProvider, Provider gsonProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module, Provider clientProvider, Provider gsonProvider) {
        return new NetworkModule_ProvideRetrofitFactory(module, clientProvider, gsonProvider);
    }

    public static Retrofit provideRetrofit(NetworkModule module, OkHttpClient client, Gson gson) {
        return Preconditions.checkNotNullFromProvides(module.createRetrofit(client, gson));
    }

    @Override
    public Retrofit get() {
        // Each get() creates a new Retrofit.
        return provideRetrofit(this.module, (OkHttpClient) this.clientProvider.get(), (Gson) this.gsonProvider.get());
    }
}
