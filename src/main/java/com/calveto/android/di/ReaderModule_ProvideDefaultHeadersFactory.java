/*
 * Supplies a map of header names to values by asking ReaderModule.provideHeaders for them, given a
 * HeaderProviderImpl from a provider. The same HeaderProviderImpl type also feeds the
 * HeaderProvider factory in this package, and each get() resolves it again.
 */
package com.calveto.android.di;

import com.calveto.android.reader.wheelers.util.HeaderProviderImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReaderModule_ProvideDefaultHeadersFactory implements Factory<Map<String, String>> {
  private final ReaderModule readerModule;

  private final Provider<HeaderProviderImpl> headerProviderImplProvider;

  public ReaderModule_ProvideDefaultHeadersFactory(ReaderModule readerModule,
      Provider<HeaderProviderImpl> headerProviderImplProvider) {
    this.readerModule = readerModule;
    this.headerProviderImplProvider = headerProviderImplProvider;
  }

  @Override
  public Map get() {
    return provideDefaultHeaders(readerModule, headerProviderImplProvider.get());
  }

  public static Map provideDefaultHeaders(ReaderModule instance,
      HeaderProviderImpl headerProviderImpl) {
    // The module method is provideHeaders; an empty map passes the null check, and only null
    // throws.
    return Preconditions.checkNotNullFromProvides(instance.provideHeaders(headerProviderImpl));
  }
}
