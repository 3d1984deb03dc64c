/*
 * Dagger factory for AudioBookRepositoryImpl. get takes the service from its provider and hands it
 * to newInstance, which calls the constructor. The class carries no scope, so each get builds a
 * new repository; sharing comes from the @Singleton binding in RepositoryModule.
 */
package com.calveto.library.wheelers.repository;

import com.calveto.library.wheelers.network.service.AudioBookService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioBookRepositoryImpl_Factory implements Factory<AudioBookRepositoryImpl> {
    private final Provider<AudioBookService> serviceProvider;

    public AudioBookRepositoryImpl_Factory(Provider<AudioBookService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public AudioBookRepositoryImpl get() {
        return newInstance(serviceProvider.get());
    }

    public static AudioBookRepositoryImpl_Factory create(Provider<AudioBookService> serviceProvider) {
        return new AudioBookRepositoryImpl_Factory(serviceProvider);
    }

    /**
     * Proxies {@code new AudioBookRepositoryImpl(service)}.
     */
    public static AudioBookRepositoryImpl newInstance(AudioBookService service) {
        return new AudioBookRepositoryImpl(service);
    }
}
