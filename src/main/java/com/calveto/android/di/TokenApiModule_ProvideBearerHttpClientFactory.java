/*
 * Dagger factory that supplies an OkHttpClient made by the module's provideBearerHttpClient from
 * three inputs: a StethoInterceptor, a BearerTokenInterceptor and a TokenAuthenticator. Each input
 * has its own provider, and get fetches all three before calling the module through the
 * null-checking static proxy. Of the HTTP client factories in this package it takes the most
 * inputs; the others pass only the Stetho interceptor, or that plus a PatronTokenInterceptor.
 */
package com.calveto.android.di;

import com.calveto.android.data.remote.interceptor.BearerTokenInterceptor;
import com.calveto.android.data.remote.interceptor.TokenAuthenticator;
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
public final class TokenApiModule_ProvideBearerHttpClientFactory implements Factory<OkHttpClient> {
    private TokenApiModule module;

    private Provider<StethoInterceptor> stethoInterceptorProvider;

    private Provider<BearerTokenInterceptor> bearerTokenInterceptorProvider;

    private Provider<TokenAuthenticator> tokenAuthenticatorProvider;

    public TokenApiModule_ProvideBearerHttpClientFactory(TokenApiModule module,
            Provider<StethoInterceptor> stethoInterceptorProvider,
            Provider<BearerTokenInterceptor> bearerTokenInterceptorProvider,
            Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
        this.module = module;
        this.stethoInterceptorProvider = stethoInterceptorProvider;
        this.bearerTokenInterceptorProvider = bearerTokenInterceptorProvider;
        this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
    }

    public static OkHttpClient proxyProvideBearerHttpClient(TokenApiModule instance,
            StethoInterceptor stethoInterceptor, BearerTokenInterceptor tokenInterceptor,
            TokenAuthenticator tokenAuthenticator) {
        // The three objects go in the parameter order of provideBearerHttpClient, and a null
        // client from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideBearerHttpClient(stethoInterceptor, tokenInterceptor, tokenAuthenticator));
    }

    @Override
    public OkHttpClient get() {
        // Providers are called left to right: Stetho first, then the bearer interceptor, then the
        // authenticator.
        return proxyProvideBearerHttpClient(module, stethoInterceptorProvider.get(), bearerTokenInterceptorProvider.get(), tokenAuthenticatorProvider.get());
    }
}
