/*
 * Supplies the androidx WorkManager by handing a Context to AppModule.provideWorkManager. get
 * resolves a Context from the held provider first, then the static provideWorkManager calls the
 * module and throws NullPointerException if it returns null.
 */
package com.calveto.library.wheelers.injection;

import android.content.Context;

import androidx.work.WorkManager;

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
public final class AppModule_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private AppModule module;

  private Provider<Context> contextProvider;

  @Override
  public WorkManager get() {
    // Nothing here caches the result, so each call resolves a Context and asks the module again.
    return provideWorkManager(module, contextProvider.get());
  }

  @SuppressWarnings("AndroidApplicationAsContext")
  public static WorkManager provideWorkManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideWorkManager(context));
  }
}
