/*
 * Builds TokenInterceptor instances: get() takes a header provider and a context from their
 * providers and passes them to the constructor through newInstance.
 */
package com.calveto.wheelers.network.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenInterceptor_Factory implements Factory<TokenInterceptor> {
  private final Provider<HeaderProvider> headerProvider;

  private final Provider<Context> contextProvider;

  public TokenInterceptor_Factory(Provider<HeaderProvider> headerProvider,
      Provider<Context> contextProvider) {
    this.headerProvider = headerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenInterceptor get() {
    // Each call creates a new interceptor and this factory caches nothing, so a single shared
    // instance can only come from a scope wrapped around it.
    return newInstance(headerProvider.get(), contextProvider.get());
  }

  public static TokenInterceptor_Factory create(Provider<HeaderProvider> headerProvider,
      Provider<Context> contextProvider) {
    return new TokenInterceptor_Factory(headerProvider, contextProvider);
  }

  public static TokenInterceptor newInstance(HeaderProvider headerProvider, Context context) {
    return new TokenInterceptor(headerProvider, context);
  }
}
