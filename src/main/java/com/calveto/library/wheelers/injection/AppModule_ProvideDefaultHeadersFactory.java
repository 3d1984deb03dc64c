/*
 * Supplies the default HTTP header map by passing a HeaderProviderImpl to
 * AppModule.provideHeaders. get pulls one implementation from the held provider and routes it
 * through the static provideDefaultHeaders, which rejects a null map. DaggerAppComponent wraps
 * this factory in DoubleCheck, so the map is built once and each new ReaderPresenter receives that
 * same map.
 */
package com.calveto.library.wheelers.injection;

import com.calveto.library.wheelers.util.HeaderProviderImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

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
public final class AppModule_ProvideDefaultHeadersFactory implements Factory<Map<String, String>> {
  private final AppModule module;

  // DaggerAppComponent gives this factory and AppModule_HeaderProviderFactory the same unwrapped
  // HeaderProviderImpl factory, so the two need not share one implementation object.
  private final Provider<HeaderProviderImpl> headerProvider;

  public AppModule_ProvideDefaultHeadersFactory(AppModule module,
      Provider<HeaderProviderImpl> headerProvider) {
    this.module = module;
    this.headerProvider = headerProvider;
  }

  @Override
  public Map<String, String> get() {
    return provideDefaultHeaders(module, headerProvider.get());
  }

  public static AppModule_ProvideDefaultHeadersFactory create(AppModule module,
      Provider<HeaderProviderImpl> headerProvider) {
    return new AppModule_ProvideDefaultHeadersFactory(module, headerProvider);
  }

  public static Map<String, String> provideDefaultHeaders(AppModule instance,
      HeaderProviderImpl headerProvider) {
    // Only a null map is rejected; an empty map passes through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideHeaders(headerProvider));
  }
}
