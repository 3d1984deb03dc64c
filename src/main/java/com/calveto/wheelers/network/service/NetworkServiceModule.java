package com.calveto.wheelers.network.service;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

/**
 * Network service module to provide objects for defining API routes in a type-safe manner.
 */
@Module
public class NetworkServiceModule {

    @Provides
    AudioBookService provideAudioBookService(final Retrofit retrofit) {
        // Both services share whatever Retrofit instance the graph supplies, with its base URL and
        // client.
        return retrofit.create(AudioBookService.class);
    }

    @Provides
    ActiveLoanService provideActiveLoanService(final Retrofit retrofit) {
        return retrofit.create(ActiveLoanService.class);
    }
}
