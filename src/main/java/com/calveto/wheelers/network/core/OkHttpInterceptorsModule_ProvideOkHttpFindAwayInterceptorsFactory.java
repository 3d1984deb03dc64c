/*
 * Dagger factory for the FindAway interceptor list: get() pulls a logging interceptor and a
 * FindAwayHeaderInterceptor from their providers and passes both to
 * OkHttpInterceptorsModule.provideOkHttpFindAwayInterceptors. Nothing is stored between calls, so
 * each get() produces a new list.
 */
package com.calveto.wheelers.network.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpInterceptorsModule_ProvideOkHttpFindAwayInterceptorsFactory
    implements Factory<List<Interceptor>> {
  private final OkHttpInterceptorsModule module;

  /**
   * Read on every get(), so the logging interceptor provider is resolved each time a list is
   * built.
   */
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  /**
   * Read on every get(); a scoped provider returns the same interceptor each time, an unscoped one
   * a new one.
   */
  private final Provider<FindAwayHeaderInterceptor> findAwayInterceptorProvider;

  public OkHttpInterceptorsModule_ProvideOkHttpFindAwayInterceptorsFactory(
      OkHttpInterceptorsModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<FindAwayHeaderInterceptor> findAwayInterceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.findAwayInterceptorProvider = findAwayInterceptorProvider;
  }

  @Override
  public List<Interceptor> get() {
    // Providers are read in parameter order, logging interceptor first, then the FindAway header
    // interceptor.
    return provideOkHttpFindAwayInterceptors(
        module, httpLoggingInterceptorProvider.get(), findAwayInterceptorProvider.get());
  }

  public static OkHttpInterceptorsModule_ProvideOkHttpFindAwayInterceptorsFactory create(
      OkHttpInterceptorsModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<FindAwayHeaderInterceptor> findAwayInterceptorProvider) {
    // Takes the module and both providers in constructor order; nothing is resolved until get() is
    // called.
    return new OkHttpInterceptorsModule_ProvideOkHttpFindAwayInterceptorsFactory(
        module, httpLoggingInterceptorProvider, findAwayInterceptorProvider);
  }

  public static List<Interceptor> provideOkHttpFindAwayInterceptors(
      OkHttpInterceptorsModule instance,
      HttpLoggingInterceptor httpLoggingInterceptorn,
      FindAwayHeaderInterceptor findAwayInterceptor) {
    // If the module returns null, this throws NullPointerException with the message below instead
    // of returning a null list.
    return Preconditions.checkNotNull(
        instance.provideOkHttpFindAwayInterceptors(
            httpLoggingInterceptorn, findAwayInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
