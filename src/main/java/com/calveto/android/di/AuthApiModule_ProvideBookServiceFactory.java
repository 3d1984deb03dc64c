/*
 * Dagger factory that supplies an AudioService by passing an OkHttpClient from its provider to the
 * module's provideBookService. It is built only through its constructor, which stores the module
 * and the client provider.
 */
package com.calveto.android.di;

import com.calveto.android.data.remote.AudioService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthApiModule_ProvideBookServiceFactory implements Factory<AudioService> {
    private AuthApiModule module;

    private Provider<OkHttpClient> clientProvider;

    public AuthApiModule_ProvideBookServiceFactory(AuthApiModule module,
            Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static AudioService proxyProvideBookService(AuthApiModule instance, OkHttpClient client) {
        // Rejects a null service with NullPointerException before it reaches the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideBookService(client));
    }

    @Override
    public AudioService get() {
        // A client is requested from the provider on every get, before the module method runs.
        return proxyProvideBookService(module, clientProvider.get());
    }
}
