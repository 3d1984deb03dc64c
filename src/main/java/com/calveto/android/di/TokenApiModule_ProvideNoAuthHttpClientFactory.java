/*
 * Dagger factory that supplies an OkHttpClient from the module's provideNoAuthHttpClient, given
 * only a StethoInterceptor. Like the find-way client factory it takes no token interceptor or
 * authenticator, and it offers a static create that wraps the constructor.
 */
package com.calveto.android.di;

import com.facebook.stetho.okhttp3.StethoInterceptor;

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
public final class TokenApiModule_ProvideNoAuthHttpClientFactory implements Factory<OkHttpClient> {
    private TokenApiModule module;

    private Provider<StethoInterceptor> stethoInterceptorProvider;

    public TokenApiModule_ProvideNoAuthHttpClientFactory(TokenApiModule module,
            Provider<StethoInterceptor> stethoInterceptorProvider) {
        this.module = module;
        this.stethoInterceptorProvider = stethoInterceptorProvider;
    }

    /**
     * Only stores the inputs; no client is built until get is called.
     */
    public static TokenApiModule_ProvideNoAuthHttpClientFactory create(TokenApiModule module,
            Provider<StethoInterceptor> stethoInterceptorProvider) {
        return new TokenApiModule_ProvideNoAuthHttpClientFactory(module, stethoInterceptorProvider);
    }

    public static OkHttpClient proxyProvideNoAuthHttpClient(TokenApiModule instance,
            StethoInterceptor stethoInterceptor) {
        // Throws NullPointerException if the module returns null, so get never yields a null
        // client.
        return Preconditions.checkNotNullFromProvides(instance.provideNoAuthHttpClient(stethoInterceptor));
    }

    @Override
    public OkHttpClient get() {
        return proxyProvideNoAuthHttpClient(module, stethoInterceptorProvider.get());
    }
}
