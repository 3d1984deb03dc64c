/*
 * Obtains SharedPreferences through ReaderModule.provideSharedPreferences, using the module
 * instance supplied at construction and a Context pulled from its provider on each get().
 */
package com.calveto.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReaderModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ReaderModule readerModule;

  private final Provider<Context> contextProvider;

  public ReaderModule_ProvideSharedPreferencesFactory(ReaderModule readerModule,
      Provider<Context> contextProvider) {
    this.readerModule = readerModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // No caching here: repeated get() calls go back to both the Context provider and the module.
    return provideSharedPreferences(readerModule, contextProvider.get());
  }

  public static SharedPreferences provideSharedPreferences(ReaderModule instance, Context context) {
    // A null SharedPreferences from the module throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(context));
  }
}
