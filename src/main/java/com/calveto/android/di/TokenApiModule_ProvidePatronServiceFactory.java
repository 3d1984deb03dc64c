/*
 * Dagger factory that supplies a PatronService from the module's providePatronService, given a
 * base URL String and an OkHttpClient, each from its own provider. The providers are typed only as
 * String and OkHttpClient, so this class does not decide which URL or which client is used.
 */
package com.calveto.android.di;

import com.calveto.android.data.remote.PatronService;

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
public final class TokenApiModule_ProvidePatronServiceFactory implements Factory<PatronService> {
    private TokenApiModule module;

    private Provider<String> baseUrlProvider;

    private Provider<OkHttpClient> clientProvider;

    public TokenApiModule_ProvidePatronServiceFactory(TokenApiModule module,
            Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.clientProvider = clientProvider;
    }

    public static PatronService proxyProvidePatronService(TokenApiModule instance, String baseUrl,
            OkHttpClient client) {
        // A null service from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.providePatronService(baseUrl, client));
    }

    @Override
    public PatronService get() {
        // The URL is fetched before the client, and both are fetched again on every call.
        return proxyProvidePatronService(module, baseUrlProvider.get(), clientProvider.get());
    }
}
