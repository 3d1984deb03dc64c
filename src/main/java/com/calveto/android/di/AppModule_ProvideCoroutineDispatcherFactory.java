/*
 * Dagger factory that hands out the CoroutineDispatcher returned by the module's
 * provideCoroutineDispatcher method.
 */
package com.calveto.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppModule_ProvideCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
    private AppModule module;

    public static CoroutineDispatcher proxyProvideCoroutineDispatcher(AppModule instance) {
        // A null from the module fails here with NullPointerException instead of reaching the code
        // that asked for a dispatcher.
        return Preconditions.checkNotNullFromProvides(instance.provideCoroutineDispatcher());
    }

    @Override
    public CoroutineDispatcher get() {
        return proxyProvideCoroutineDispatcher(module);
    }
}
