/*
 * Dagger factory for the main application interceptor list: get() reads a logging interceptor and
 * a TokenInterceptor from two providers and hands them to
 * OkHttpInterceptorsModule.provideOkHttpInterceptors, which builds a new list holding the token
 * interceptor. A null result makes checkNotNullFromProvides throw a NullPointerException.
 */
package com.calveto.library.wheelers.network.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory implements Factory<List<Interceptor>> {
    private final OkHttpInterceptorsModule module;
    private final Provider loggingInterceptorProvider;
    /**
     * Raw providers; get() casts to HttpLoggingInterceptor and TokenInterceptor, so a mismatched
     * provider fails there with ClassCastException.
     */
    private final Provider tokenInterceptorProvider;

    public OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory(OkHttpInterceptorsModule module, Provider loggingInterceptorProvider, Provider tokenInterceptorProvider) {
        this.module = module;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.tokenInterceptorProvider = tokenInterceptorProvider;
    }

    public static OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory create(OkHttpInterceptorsModule module, Provider loggingInterceptorProvider, Provider tokenInterceptorProvider) {
        return new OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory(module, loggingInterceptorProvider, tokenInterceptorProvider);
    }

    public static List<Interceptor> provideOkHttpInterceptors(OkHttpInterceptorsModule module, HttpLoggingInterceptor loggingInterceptor, TokenInterceptor tokenInterceptor) {
        return Preconditions.checkNotNullFromProvides(module.provideOkHttpInterceptors(loggingInterceptor, tokenInterceptor));
    }

    @Override
    public List<Interceptor> get() {
        // Providers are queried each time, so a provider that creates new objects yields a fresh
        // TokenInterceptor per list, while one that caches shares it.
        return provideOkHttpInterceptors(this.module, (HttpLoggingInterceptor) this.loggingInterceptorProvider.get(), (TokenInterceptor) this.tokenInterceptorProvider.get());
    }
}
