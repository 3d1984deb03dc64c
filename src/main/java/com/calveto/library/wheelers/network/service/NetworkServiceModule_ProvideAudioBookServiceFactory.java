/*
 * Dagger factory for AudioBookService. get pulls a Retrofit from the provider and passes it, with
 * the module, to the static proxy, which calls the module's provide method and rejects a null
 * result. The static create and proxy methods let a component build this factory or call the
 * module method directly without an instance.
 */
package com.calveto.library.wheelers.network.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkServiceModule_ProvideAudioBookServiceFactory implements Factory<AudioBookService> {
    private final NetworkServiceModule module;

    private final Provider<Retrofit> retrofitProvider;

    public NetworkServiceModule_ProvideAudioBookServiceFactory(NetworkServiceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AudioBookService get() {
        return proxyProvideAudioBookService(module, retrofitProvider.get());
    }

    public static NetworkServiceModule_ProvideAudioBookServiceFactory create(NetworkServiceModule module, Provider<Retrofit> retrofitProvider) {
        return new NetworkServiceModule_ProvideAudioBookServiceFactory(module, retrofitProvider);
    }

    /**
     * Proxies {@link NetworkServiceModule#provideAudioBookService(Retrofit)}.
     */
    public static AudioBookService proxyProvideAudioBookService(NetworkServiceModule instance, Retrofit retrofit) {
        // Throws NullPointerException with this message if the module returns null, because the
        // binding is not marked @Nullable.
        return Preconditions.checkNotNull(instance.provideAudioBookService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
