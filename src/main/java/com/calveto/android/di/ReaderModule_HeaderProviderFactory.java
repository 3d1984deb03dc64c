/*
 * Turns a HeaderProviderImpl into the HeaderProvider interface type by calling
 * provideHeaderProvider on a ReaderModule instance held by the factory. Unlike the NetworkModule
 * factories, the module here is an instance passed to the constructor, so its state can affect
 * results. Each get() resolves the implementation provider again.
 */
package com.calveto.android.di;

import com.calveto.android.reader.wheelers.util.HeaderProvider;
import com.calveto.android.reader.wheelers.util.HeaderProviderImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReaderModule_HeaderProviderFactory implements Factory<HeaderProvider> {
  private final ReaderModule readerModule;

  private final Provider<HeaderProviderImpl> headerProviderImplProvider;

  public ReaderModule_HeaderProviderFactory(ReaderModule readerModule,
      Provider<HeaderProviderImpl> headerProviderImplProvider) {
    this.readerModule = readerModule;
    this.headerProviderImplProvider = headerProviderImplProvider;
  }

  @Override
  public HeaderProvider get() {
    // The held module instance is passed explicitly, so the static method can serve callers that
    // already have both objects.
    return headerProvider(readerModule, headerProviderImplProvider.get());
  }

  public static HeaderProvider headerProvider(ReaderModule instance,
      HeaderProviderImpl headerProviderImpl) {
    // The result of instance.provideHeaderProvider goes through
    // Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideHeaderProvider(headerProviderImpl));
  }
}
