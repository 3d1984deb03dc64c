/*
 * Dagger factory for the logging interceptor: each get() calls
 * OkHttpInterceptorsModule.provideHttpLoggingInterceptor, which builds a new interceptor set to
 * body-level logging. It takes no dependencies beyond the module.
 */
package com.calveto.wheelers.network.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory
    implements Factory<HttpLoggingInterceptor> {
  /**
   * The module instance is held for the factory's lifetime and used on every get().
   */
  private final OkHttpInterceptorsModule module;

  public OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory(
      OkHttpInterceptorsModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(module);
  }

  public static OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory create(
      OkHttpInterceptorsModule module) {
    return new OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(
      OkHttpInterceptorsModule instance) {
    // A null result from the module is turned into a NullPointerException with this message, so
    // callers never receive a null interceptor.
    return Preconditions.checkNotNull(
        instance.provideHttpLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
