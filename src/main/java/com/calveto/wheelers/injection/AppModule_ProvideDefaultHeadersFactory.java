/*
 * Supplies the defaultHeader map by getting a HeaderProviderImpl from its provider and passing it
 * to provideDefaultHeaders on the stored AppModule. Each get builds a new two-entry HashMap
 * through the module.
 */
package com.calveto.wheelers.injection;

import com.calveto.wheelers.util.HeaderProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class AppModule_ProvideDefaultHeadersFactory implements Factory<Map<String, String>> {
  private final AppModule module;

  private final Provider<HeaderProviderImpl> headerProvider;

  public AppModule_ProvideDefaultHeadersFactory(AppModule module,
      Provider<HeaderProviderImpl> headerProvider) {
    this.module = module;
    this.headerProvider = headerProvider;
  }

  @Override
  public Map<String, String> get() {
    // The header provider is fetched first because its client id and diagnostics values fill the
    // map's two entries.
    return provideDefaultHeaders(module, headerProvider.get());
  }

  public static AppModule_ProvideDefaultHeadersFactory create(AppModule module,
      Provider<HeaderProviderImpl> headerProvider) {
    return new AppModule_ProvideDefaultHeadersFactory(module, headerProvider);
  }

  public static Map<String, String> provideDefaultHeaders(AppModule instance,
      HeaderProviderImpl headerProvider) {
    // The module always returns a new map, so this null check passes, but it still guards against
    // changes to that method.
    return Preconditions.checkNotNull(instance.provideDefaultHeaders(headerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
