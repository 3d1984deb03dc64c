/*
 * Dagger factory for Picasso: get() fetches a Context and an OkHttpClient from providers and calls
 * NetworkModule.providePicasso. Each get() builds through the module again.
 */
package com.calveto.wheelers.network.core;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvidePicassoFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Picasso get() {
    // Both providers are read on every get(), so a non-scoped provider would build a new client
    // each time.
    return providePicasso(module, contextProvider.get(), clientProvider.get());
  }

  public static NetworkModule_ProvidePicassoFactory create(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvidePicassoFactory(module, contextProvider, clientProvider);
  }

  public static Picasso providePicasso(
      NetworkModule instance, Context context, OkHttpClient client) {
    // A null Picasso from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providePicasso(context, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
