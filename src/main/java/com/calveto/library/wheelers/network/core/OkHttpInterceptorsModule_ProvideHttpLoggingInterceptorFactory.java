/*
 * Dagger factory for the HttpLoggingInterceptor: create() wraps an OkHttpInterceptorsModule, get()
 * calls the static provideHttpLoggingInterceptor, and that delegates to the module, which sets
 * BODY level. Each call yields a new interceptor, and a null result makes checkNotNullFromProvides
 * throw.
 */
package com.calveto.library.wheelers.network.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
    private final OkHttpInterceptorsModule module;

    public OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory(OkHttpInterceptorsModule module) {
        this.module = module;
    }

    public static OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory create(OkHttpInterceptorsModule module) {
        return new OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory(module);
    }

    /**
     * Static form lets callers obtain the interceptor from a module without creating this factory.
     */
    public static HttpLoggingInterceptor provideHttpLoggingInterceptor(OkHttpInterceptorsModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideHttpLoggingInterceptor());
    }

    @Override
    public HttpLoggingInterceptor get() {
        return provideHttpLoggingInterceptor(this.module);
    }
}
