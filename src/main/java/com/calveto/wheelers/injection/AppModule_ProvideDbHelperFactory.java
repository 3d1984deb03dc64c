/*
 * Obtains the database helper by calling provideDbHelper on the stored AppModule, which calls
 * EPFApplication.get before the static getDbHelper lookup.
 */
package com.calveto.wheelers.injection;

import com.calveto.android.eo.EPFDbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDbHelperFactory implements Factory<EPFDbHelper> {
  private final AppModule module;

  public AppModule_ProvideDbHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EPFDbHelper get() {
    return provideDbHelper(module);
  }

  public static AppModule_ProvideDbHelperFactory create(AppModule module) {
    return new AppModule_ProvideDbHelperFactory(module);
  }

  public static EPFDbHelper provideDbHelper(AppModule instance) {
    // A null helper from the static lookup raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDbHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
