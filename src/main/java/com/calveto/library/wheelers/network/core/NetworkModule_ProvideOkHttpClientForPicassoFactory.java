/*
 * Dagger factory for the image-loading OkHttpClient: get() takes a Context from its provider and
 * calls NetworkModule.createOkHttpClientForPicasso, which sets up the disk cache and
 * header-rewriting interceptor. Each get() builds a new client, and a null result makes
 * checkNotNullFromProvides throw.
 */
package com.calveto.library.wheelers.network.core;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideOkHttpClientForPicassoFactory implements Factory<OkHttpClient> {
    private NetworkModule module;
    private Provider contextProvider;

    public NetworkModule_ProvideOkHttpClientForPicassoFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static NetworkModule_ProvideOkHttpClientForPicassoFactory create(NetworkModule module, Provider<Context> contextProvider) {
        return new NetworkModule_ProvideOkHttpClientForPicassoFactory(module, contextProvider);
    }

    public static OkHttpClient provideOkHttpClientForPicasso(NetworkModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.createOkHttpClientForPicasso(context));
    }

    @Override
    public OkHttpClient get() {
        // Any Context works, since the module switches to the application context before locating
        // the cache directory.
        return provideOkHttpClientForPicasso(this.module, (Context) this.contextProvider.get());
    }
}
