/*
 * Dagger factory that supplies the String returned by the module's provideBookBaseUrl, taking no
 * other inputs.
 */
package com.calveto.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class TokenApiModule_ProvideBookBaseUrlFactory implements Factory<String> {
    private TokenApiModule module;

    public TokenApiModule_ProvideBookBaseUrlFactory(TokenApiModule module) {
        this.module = module;
    }

    public static String proxyProvideBookBaseUrl(TokenApiModule instance) {
        // A null URL from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideBookBaseUrl());
    }

    @Override
    public String get() {
        return proxyProvideBookBaseUrl(module);
    }
}
