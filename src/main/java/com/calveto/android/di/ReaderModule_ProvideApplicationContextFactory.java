/*
 * Re-exposes a Context: it takes one Context from a provider and returns whatever
 * ReaderModule.provideContext makes of it, using the module instance passed in at construction.
 */
package com.calveto.android.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReaderModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final ReaderModule readerModule;

  private final Provider<Context> contextProvider;

  public ReaderModule_ProvideApplicationContextFactory(ReaderModule readerModule,
      Provider<Context> contextProvider) {
    this.readerModule = readerModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideApplicationContext(readerModule, contextProvider.get());
  }

  public static Context provideApplicationContext(ReaderModule instance, Context context) {
    // The module method invoked is provideContext, not one named after this static method; a null
    // result throws.
    return Preconditions.checkNotNullFromProvides(instance.provideContext(context));
  }
}
