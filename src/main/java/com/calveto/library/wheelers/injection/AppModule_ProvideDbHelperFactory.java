/*
 * Dagger factory that supplies the EPFDbHelper by calling AppModule.provideDbHelper on each get(),
 * and rejects a null result with the message given to checkNotNull.
 */
package com.calveto.library.wheelers.injection;

import com.calveto.library.android.eo.EPFDbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDbHelperFactory implements Factory<EPFDbHelper> {
  private final AppModule module;

  public AppModule_ProvideDbHelperFactory(AppModule module) {
    this.module = module;
  }

  public static AppModule_ProvideDbHelperFactory create(AppModule module) {
    return new AppModule_ProvideDbHelperFactory(module);
  }

  public static EPFDbHelper provideDbHelper(AppModule instance) {
    // Nothing is cached here, so every call asks the module again.
    return Preconditions.checkNotNull(instance.provideDbHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EPFDbHelper get() {
    return provideDbHelper(module);
  }
}
