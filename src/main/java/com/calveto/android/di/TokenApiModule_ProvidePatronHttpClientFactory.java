/*
 * Dagger factory that supplies an OkHttpClient from the module's providePatronHttpClient, given a
 * StethoInterceptor and a PatronTokenInterceptor from two providers. It differs from the bearer
 * client factory in taking no TokenAuthenticator.
 */
package com.calveto.android.di;

import com.calveto.android.data.remote.interceptor.PatronTokenInterceptor;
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
public final class TokenApiModule_ProvidePatronHttpClientFactory implements Factory<OkHttpClient> {
    private TokenApiModule module;

    private Provider<StethoInterceptor> stethoInterceptorProvider;

    private Provider<PatronTokenInterceptor> patronTokenInterceptorProvider;

    public TokenApiModule_ProvidePatronHttpClientFactory(TokenApiModule module,
            Provider<StethoInterceptor> stethoInterceptorProvider,
            Provider<PatronTokenInterceptor> patronTokenInterceptorProvider) {
        this.module = module;
        this.stethoInterceptorProvider = stethoInterceptorProvider;
        this.patronTokenInterceptorProvider = patronTokenInterceptorProvider;
    }

    public static OkHttpClient proxyProvidePatronHttpClient(TokenApiModule instance,
            StethoInterceptor stethoInterceptor, PatronTokenInterceptor tokenInterceptor) {
        // The PatronTokenInterceptor goes into the parameter named tokenInterceptor, and a null
        // client from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.providePatronHttpClient(stethoInterceptor, tokenInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // Stetho's provider is called before the patron interceptor's, then both go to the proxy.
        return proxyProvidePatronHttpClient(module, stethoInterceptorProvider.get(), patronTokenInterceptorProvider.get());
    }
}
