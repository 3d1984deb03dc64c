/*
 * Dagger factory for the network interceptor list: get() calls the static
 * provideOkHttpNetworkInterceptors, which asks OkHttpInterceptorsModule for its list and throws
 * via checkNotNullFromProvides if the module returns null. With the module as it stands, each call
 * gives a new empty list.
 */
package com.calveto.library.wheelers.network.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

import okhttp3.Interceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory implements Factory<List<Interceptor>> {
    private final OkHttpInterceptorsModule module;

    public OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory(OkHttpInterceptorsModule module) {
        this.module = module;
    }

    /**
     * create() only wraps the module; no list is built until get().
     */
    public static OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory create(OkHttpInterceptorsModule module) {
        return new OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory(module);
    }

    public static List<Interceptor> provideOkHttpNetworkInterceptors(OkHttpInterceptorsModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideOkHttpNetworkInterceptors());
    }

    @Override
    public List<Interceptor> get() {
        return provideOkHttpNetworkInterceptors(this.module);
    }
}
