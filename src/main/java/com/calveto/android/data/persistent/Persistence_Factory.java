/*
 * Dagger factory that makes a new Persistence each time get is called, passing it the Context
 * taken from the provider held in its field.
 */
package com.calveto.android.data.persistent;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class Persistence_Factory implements Factory<Persistence> {
    private Provider<Context> contextProvider;

    public Persistence_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static Persistence_Factory create(Provider<Context> contextProvider) {
        return new Persistence_Factory(contextProvider);
    }

    /**
     * Static path for callers that already hold a Context, skipping the provider.
     */
    public static Persistence newInstance(Context context) {
        return new Persistence(context);
    }

    @Override
    public Persistence get() {
        return newInstance(contextProvider.get());
    }
}
