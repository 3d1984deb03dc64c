/*
 * Dagger factory exposing NetworkModule.createGson as a Gson provider; create() wraps a module,
 * get() calls the static provideGson, and each call yields a new Gson. A null from the module
 * makes checkNotNullFromProvides throw.
 */
package com.calveto.library.wheelers.network.core;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideGsonFactory implements Factory<Gson> {
    private final NetworkModule module;

    public NetworkModule_ProvideGsonFactory(NetworkModule module) {
        this.module = module;
    }

    public static NetworkModule_ProvideGsonFactory create(NetworkModule module) {
        return new NetworkModule_ProvideGsonFactory(module);
    }

    /**
     * Usable without a factory instance.
     */
    public static Gson provideGson(NetworkModule module) {
        return Preconditions.checkNotNullFromProvides(module.createGson());
    }

    @Override
    public Gson get() {
        return provideGson(this.module);
    }
}
