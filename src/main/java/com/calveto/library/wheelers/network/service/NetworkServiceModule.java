/*
 * Dagger module that turns the injected Retrofit instance into implementations of the three
 * service interfaces. These bindings carry no scope, so each request for a service runs
 * retrofit.create again and yields a new implementation.
 */
package com.calveto.library.wheelers.network.service;

import com.calveto.library.wheelers.immersivereader.service.ImmersiveReaderService;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class NetworkServiceModule {

    @Provides
    ActiveLoanService provideActiveLoanService(Retrofit retrofit) {
        return retrofit.create(ActiveLoanService.class);
    }

    @Provides
    AudioBookService provideAudioBookService(Retrofit retrofit){
        return retrofit.create(AudioBookService.class);
    }

    @Provides
    ImmersiveReaderService provideImmersiveReaderService(Retrofit retrofit) {
        return retrofit.create(ImmersiveReaderService.class);
    }
}
