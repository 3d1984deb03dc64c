/*
 * Dagger factory that supplies a FindWayService by passing an OkHttpClient from its provider to
 * the module's provideFindWayService. The constructor only stores the module and client provider;
 * nothing is built until get runs.
 */
package com.calveto.android.di;

import com.calveto.android.data.remote.FindWayService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthApiModule_ProvideFindWayServiceFactory implements Factory<FindWayService> {
    private AuthApiModule module;

    private Provider<OkHttpClient> clientProvider;

    public AuthApiModule_ProvideFindWayServiceFactory(AuthApiModule module,
            Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static FindWayService proxyProvideFindWayService(AuthApiModule instance, OkHttpClient client) {
        // A null service from the module throws NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideFindWayService(client));
    }

    @Override
    public FindWayService get() {
        // The client is fetched from its provider on every call.
        return proxyProvideFindWayService(module, clientProvider.get());
    }
}
