/*
 * Dagger factory that makes a BearerTokenInterceptor from a Persistence. create wraps the
 * Persistence provider; get asks that provider for a value on every call and passes it to
 * newInstance, which calls the interceptor's constructor directly.
 */
package com.calveto.android.data.remote.interceptor;

import com.calveto.android.data.persistent.Persistence;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BearerTokenInterceptor_Factory implements Factory<BearerTokenInterceptor> {
    private final Provider<Persistence> persistenceProvider;

    public BearerTokenInterceptor_Factory(Provider<Persistence> persistenceProvider) {
        this.persistenceProvider = persistenceProvider;
    }

    @Override
    public BearerTokenInterceptor get() {
        // Nothing is cached at this level, so each get call produces a new interceptor.
        return newInstance(this.persistenceProvider.get());
    }

    public static BearerTokenInterceptor_Factory create(Provider<Persistence> persistenceProvider) {
        return new BearerTokenInterceptor_Factory(persistenceProvider);
    }

    public static BearerTokenInterceptor newInstance(Persistence persistence) {
        return new BearerTokenInterceptor(persistence);
    }
}
