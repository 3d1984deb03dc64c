/*
 * Dagger factory for the disk-cached Picasso OkHttpClient: get() fetches a Context and calls
 * NetworkModule.provideOkHttpClientForPicasso. Each call builds through the module again.
 */
package com.calveto.wheelers.network.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientForPicassoFactory
    implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * The Context is only used to reach the application cache directory, so any Context of the app
   * works.
   */
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideOkHttpClientForPicassoFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClientForPicasso(module, contextProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientForPicassoFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideOkHttpClientForPicassoFactory(module, contextProvider);
  }

  public static OkHttpClient provideOkHttpClientForPicasso(NetworkModule instance, Context context) {
    // Null from the module triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClientForPicasso(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
