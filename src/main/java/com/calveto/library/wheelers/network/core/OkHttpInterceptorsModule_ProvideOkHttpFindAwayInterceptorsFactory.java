/*
 * Dagger factory for the FindAway interceptor list: get() takes a logging interceptor and a
 * FindAwayHeaderInterceptor from two providers and passes both to
 * OkHttpInterceptorsModule.provideOkHttpFindAwayInterceptors. The module returns a new list on
 * every call, and checkNotNullFromProvides throws if it returns null.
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
public final class OkHttpInterceptorsModule_ProvideOkHttpFindAwayInterceptorsFactory implements Factory<List<Interceptor>> {
    private OkHttpInterceptorsModule module;
    /**
     * Both providers are raw; get() casts their values to HttpLoggingInterceptor and
     * FindAwayHeaderInterceptor, so a provider of another type fails with ClassCastException at
     * that point.
     */
    private Provider loggingInterceptorProvider;
    private Provider findAwayHeaderInterceptorProvider;

    public OkHttpInterceptorsModule_ProvideOkHttpFindAwayInterceptorsFactory(OkHttpInterceptorsModule module, Provider loggingInterceptorProvider, Provider findAwayHeaderInterceptorProvider) {
        this.module = module;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.findAwayHeaderInterceptorProvider = findAwayHeaderInterceptorProvider;
    }

    public static OkHttpInterceptorsModule_ProvideOkHttpFindAwayInterceptorsFactory create(OkHttpInterceptorsModule module, Provider loggingInterceptorProvider, Provider findAwayHeaderInterceptorProvider) {
        return new OkHttpInterceptorsModule_ProvideOkHttpFindAwayInterceptorsFactory(module, loggingInterceptorProvider, findAwayHeaderInterceptorProvider);
    }

    public static List<Interceptor> provideOkHttpFindAwayInterceptors(OkHttpInterceptorsModule module, HttpLoggingInterceptor loggingInterceptor, FindAwayHeaderInterceptor findAwayHeaderInterceptor) {
        return Preconditions.checkNotNullFromProvides(module.provideOkHttpFindAwayInterceptors(loggingInterceptor, findAwayHeaderInterceptor));
    }

    @Override
    public List<Interceptor> get() {
        // Both providers are queried on each get(), in argument order, before the module method
        // runs, so a provider that throws stops the list from being built.
        return provideOkHttpFindAwayInterceptors(this.module, (HttpLoggingInterceptor) this.loggingInterceptorProvider.get(), (FindAwayHeaderInterceptor) this.findAwayHeaderInterceptorProvider.get());
    }
}
