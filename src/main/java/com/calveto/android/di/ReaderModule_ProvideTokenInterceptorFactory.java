/*
 * Creates the ReaderTokenInterceptor from a HeaderProvider via
 * ReaderModule.provideReaderTokenInterceptor on the held module. It forms a link with other
 * factories here: the header provider factory can yield the HeaderProvider this consumes, and the
 * reader HTTP client factory takes a ReaderTokenInterceptor.
 */
package com.calveto.android.di;

import com.calveto.android.reader.core.ReaderTokenInterceptor;
import com.calveto.android.reader.wheelers.util.HeaderProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReaderModule_ProvideTokenInterceptorFactory implements Factory<ReaderTokenInterceptor> {
  private final ReaderModule readerModule;

  private final Provider<HeaderProvider> headerProviderProvider;

  public ReaderModule_ProvideTokenInterceptorFactory(ReaderModule readerModule,
      Provider<HeaderProvider> headerProviderProvider) {
    this.readerModule = readerModule;
    this.headerProviderProvider = headerProviderProvider;
  }

  @Override
  public ReaderTokenInterceptor get() {
    return provideTokenInterceptor(readerModule, headerProviderProvider.get());
  }

  public static ReaderTokenInterceptor provideTokenInterceptor(ReaderModule instance,
      HeaderProvider headerProvider) {
    // Non-null is enforced on the interceptor the module returns; a null makes this throw.
    return Preconditions.checkNotNullFromProvides(instance.provideReaderTokenInterceptor(headerProvider));
  }
}
