/*
 * Creates an EPFApplicationModel from a Context and a String by delegating to
 * ReaderModule.provideApplicationModel on the held module instance. Both inputs come from
 * providers resolved in each get(), the Context first and then the String.
 */
package com.calveto.android.di;

import android.content.Context;

import com.calveto.android.reader.EPFApplicationModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReaderModule_ProvideApplicationModelFactory implements Factory<EPFApplicationModel> {
  private final ReaderModule readerModule;

  private final Provider<Context> contextProvider;

  /**
   * Unqualified String provider; its value reaches the module as the customID argument.
   */
  private final Provider<String> stringProvider;

  public ReaderModule_ProvideApplicationModelFactory(ReaderModule readerModule,
      Provider<Context> contextProvider, Provider<String> stringProvider) {
    this.readerModule = readerModule;
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public EPFApplicationModel get() {
    return provideApplicationModel(readerModule, contextProvider.get(), stringProvider.get());
  }

  public static EPFApplicationModel provideApplicationModel(ReaderModule instance, Context context,
      String customID) {
    // A null model from the module makes this throw rather than return.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationModel(context, customID));
  }
}
