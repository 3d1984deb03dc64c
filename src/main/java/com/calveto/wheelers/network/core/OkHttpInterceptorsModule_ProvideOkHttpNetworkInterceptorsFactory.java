/*
 * Supplies the network interceptor list by delegating to the module's
 * provideOkHttpNetworkInterceptors, which takes no dependencies, so the factory holds only the
 * module.
 */
package com.calveto.wheelers.network.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import okhttp3.Interceptor;

public final class OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory implements Factory<List<Interceptor>> {
  private final OkHttpInterceptorsModule module;

  public OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory(OkHttpInterceptorsModule module) {
    this.module = module;
  }

  @Override
  public List<Interceptor> get() {
    return provideOkHttpNetworkInterceptors(module);
  }

  public static OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory create(
      OkHttpInterceptorsModule module) {
    return new OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory(module);
  }

  public static List<Interceptor> provideOkHttpNetworkInterceptors(OkHttpInterceptorsModule instance) {
    // Rejects a null list with a NullPointerException carrying the message, so consumers can rely
    // on a non-null value.
    return Preconditions.checkNotNull(instance.provideOkHttpNetworkInterceptors(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
