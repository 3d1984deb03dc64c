/*
 * Dagger factory that supplies an OkHttpClient built by the module's provideFindWayHttpClient from
 * a StethoInterceptor alone. Unlike the bearer and patron client factories, it takes no token
 * interceptor input.
 */
package com.calveto.android.di;

import com.facebook.stetho.okhttp3.StethoInterceptor;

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
public final class TokenApiModule_ProvideFindWayHttpClientFactory implements Factory<OkHttpClient> {
    private TokenApiModule module;

    private Provider<StethoInterceptor> stethoInterceptorProvider;

    public TokenApiModule_ProvideFindWayHttpClientFactory(TokenApiModule module,
            Provider<StethoInterceptor> stethoInterceptorProvider) {
        this.module = module;
        this.stethoInterceptorProvider = stethoInterceptorProvider;
    }

    public static OkHttpClient proxyProvideFindWayHttpClient(TokenApiModule instance,
            StethoInterceptor stethoInterceptor) {
        // A null client from the module throws NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideFindWayHttpClient(stethoInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // The interceptor is fetched from its provider on each call.
        return proxyProvideFindWayHttpClient(module, stethoInterceptorProvider.get());
    }
}
