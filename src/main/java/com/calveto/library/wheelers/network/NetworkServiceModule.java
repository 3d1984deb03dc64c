/*
 * Creates the ImmersiveReaderService implementation by having the supplied Retrofit generate a
 * proxy for that interface.
 */
package com.calveto.library.wheelers.network;

import com.calveto.library.wheelers.immersivereader.service.ImmersiveReaderService;

import dagger.Module;

import retrofit2.Retrofit;

@Module
public class NetworkServiceModule {

    ImmersiveReaderService createImmersiveReaderService(Retrofit retrofit) {
        return retrofit.create(ImmersiveReaderService.class);
    }

}
