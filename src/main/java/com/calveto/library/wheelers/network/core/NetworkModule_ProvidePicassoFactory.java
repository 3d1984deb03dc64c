/*
 * Dagger factory for Picasso: get() pulls a Context and an OkHttpClient from two providers and
 * passes both to NetworkModule.createPicasso, which wraps the client in an OkHttp3Downloader. Each
 * call builds a new Picasso with logging on.
 */
package com.calveto.library.wheelers.network.core;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvidePicassoFactory implements Factory<Picasso> {
    private NetworkModule module;
    private Provider contextProvider;
    private Provider clientProvider;

    public NetworkModule_ProvidePicassoFactory(NetworkModule module, Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
    }

    public static Picasso providePicasso(NetworkModule module,Context context,OkHttpClient client) {
        return Preconditions.checkNotNullFromProvides(module.createPicasso(context, client));
    }

    @Override
    public Picasso get() {
        // Whichever client the provider yields sets the image cache and interceptors; the casts
        // throw ClassCastException on a mismatched type.
        return providePicasso(this.module, (Context) this.contextProvider.get(), (OkHttpClient) this.clientProvider.get());
    }
}
