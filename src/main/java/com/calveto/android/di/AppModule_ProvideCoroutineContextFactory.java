/*
 * Dagger factory that returns the CoroutineScope produced by the module's provideCoroutineContext
 * method.
 */
package com.calveto.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppModule_ProvideCoroutineContextFactory implements Factory<CoroutineScope> {
    private AppModule module;

    public static CoroutineScope proxyProvideCoroutineContext(AppModule instance) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so get
        // never hands out a null scope.
        return Preconditions.checkNotNullFromProvides(instance.provideCoroutineContext());
    }

    @Override
    public CoroutineScope get() {
        return proxyProvideCoroutineContext(module);
    }
}
