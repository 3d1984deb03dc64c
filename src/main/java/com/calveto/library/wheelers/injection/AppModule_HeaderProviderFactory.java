/*
 * Binds the HeaderProvider interface through AppModule.headerProvider, fed with a
 * HeaderProviderImpl. The factory holds the module and a provider of the implementation. Each get
 * pulls one HeaderProviderImpl and hands both to the static provideHeaderProvider. Nothing is
 * cached here, so getting a single instance depends on a wrapper such as the DoubleCheck used in
 * DaggerAppComponent.
 */
package com.calveto.library.wheelers.injection;

import com.calveto.library.wheelers.network.core.HeaderProvider;
import com.calveto.library.wheelers.util.HeaderProviderImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppModule_HeaderProviderFactory implements Factory<HeaderProvider> {
  private final AppModule module;

  // In DaggerAppComponent this is the unwrapped HeaderProviderImpl_Factory, so nothing on this
  // path caches the implementation between calls.
  private final Provider<HeaderProviderImpl> providerProvider;

  public AppModule_HeaderProviderFactory(AppModule module,
      Provider<HeaderProviderImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public HeaderProvider get() {
    // The implementation is resolved before the module method runs, so a failure while building it
    // surfaces here and not inside AppModule.
    return provideHeaderProvider(module, providerProvider.get());
  }

  public static AppModule_HeaderProviderFactory create(AppModule module,
      Provider<HeaderProviderImpl> providerProvider) {
    return new AppModule_HeaderProviderFactory(module, providerProvider);
  }

  // The module method decides what is bound. This factory only routes the argument through it and
  // wraps the result with Preconditions.checkNotNullFromProvides.
  public static HeaderProvider provideHeaderProvider(AppModule instance,
      HeaderProviderImpl provider) {
    return Preconditions.checkNotNullFromProvides(instance.headerProvider(provider));
  }
}
