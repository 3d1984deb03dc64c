/*
 * Gets a WorkManager by handing a Context from its provider to ReaderModule.provideWorkManager on
 * the module instance kept from construction.
 */
package com.calveto.android.di;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReaderModule_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final ReaderModule readerModule;

  private final Provider<Context> contextProvider;

  public ReaderModule_ProvideWorkManagerFactory(ReaderModule readerModule,
      Provider<Context> contextProvider) {
    this.readerModule = readerModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    // The Context is resolved on every call; whether the same WorkManager comes back each time
    // depends on the module, not on this factory.
    return provideWorkManager(readerModule, contextProvider.get());
  }

  public static WorkManager provideWorkManager(ReaderModule instance, Context context) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideWorkManager(context));
  }
}
