/*
 * Supplies the HeaderProvider binding by getting a HeaderProviderImpl from its provider and
 * passing it through headerProvider on the given AppModule instance. get calls the module method
 * every time, and the factory keeps no instance of its own.
 */
package com.calveto.wheelers.injection;

import com.calveto.wheelers.network.core.HeaderProvider;
import com.calveto.wheelers.util.HeaderProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_HeaderProviderFactory implements Factory<HeaderProvider> {
  private final AppModule module;

  private final Provider<HeaderProviderImpl> headerProvider;

  public AppModule_HeaderProviderFactory(AppModule module,
      Provider<HeaderProviderImpl> headerProvider) {
    this.module = module;
    this.headerProvider = headerProvider;
  }

  @Override
  public HeaderProvider get() {
    return headerProvider(module, headerProvider.get());
  }

  public static AppModule_HeaderProviderFactory create(AppModule module,
      Provider<HeaderProviderImpl> headerProvider) {
    return new AppModule_HeaderProviderFactory(module, headerProvider);
  }

  public static HeaderProvider headerProvider(AppModule instance,
      HeaderProviderImpl headerProviderImpl) {
    // A null from the module method raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.headerProvider(headerProviderImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
