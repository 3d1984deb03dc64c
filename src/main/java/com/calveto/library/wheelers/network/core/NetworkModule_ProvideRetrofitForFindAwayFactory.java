/*
 * Dagger factory for the FindAway Retrofit: get() fetches an OkHttpClient and a Gson from its
 * providers and calls NetworkModule.createRetrofitForFindAway. That builder ignores the module's
 * baseUrl in favour of a fixed one, registers only the Gson converter, and uses an RxJava2 adapter
 * without a scheduler, so calls run on the subscribing thread.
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
public final class NetworkModule_ProvideRetrofitForFindAwayFactory implements Factory<Retrofit> {
    private NetworkModule module;
    private Provider clientProvider;
    private Provider gsonProvider;

    public NetworkModule_ProvideRetrofitForFindAwayFactory(NetworkModule module, Provider clientProvider, Provider gsonProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static NetworkModule_ProvideRetrofitForFindAwayFactory create(NetworkModule module, Provider clientProvider, Provider gsonProvider) {
        return new NetworkModule_ProvideRetrofitForFindAwayFactory(module, clientProvider, gsonProvider);
    }

    public static Retrofit provideRetrofitForFindAway(NetworkModule module,OkHttpClient client,Gson gson) {
        return Preconditions.checkNotNullFromProvides(module.createRetrofitForFindAway(client, gson));
    }

    @Override
    public Retrofit get() {
        // Without NullOnEmptyConverterFactory here, an empty body reaches Gson directly; each
        // get() builds a new Retrofit.
        return provideRetrofitForFindAway(this.module, (OkHttpClient) this.clientProvider.get(), (Gson) this.gsonProvider.get());
    }
}
