/*
 * Obtains the WorkManager on each get call by fetching a Context from its provider and passing it
 * to provideWorkManager on the stored AppModule instance.
 */
package com.calveto.wheelers.injection;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideWorkManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    // The context is resolved first because WorkManager.getInstance needs it.
    return provideWorkManager(module, contextProvider.get());
  }

  public static AppModule_ProvideWorkManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideWorkManagerFactory(module, contextProvider);
  }

  public static WorkManager provideWorkManager(AppModule instance, Context context) {
    // A null result from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideWorkManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
