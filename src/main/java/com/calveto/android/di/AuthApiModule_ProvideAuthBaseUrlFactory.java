/*
 * Dagger factory that supplies a String, the value of the module's provideAuthBaseUrl, with no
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
public final class AuthApiModule_ProvideAuthBaseUrlFactory implements Factory<String> {
    private AuthApiModule module;

    public AuthApiModule_ProvideAuthBaseUrlFactory(AuthApiModule module) {
        this.module = module;
    }

    public static String proxyProvideAuthBaseUrl(AuthApiModule instance) {
        // A null string from the module makes this throw NullPointerException, so get never
        // returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideAuthBaseUrl());
    }

    @Override
    public String get() {
        return proxyProvideAuthBaseUrl(module);
    }
}
