/*
 * Returns the application model by calling provideApplicationModel on the stored AppModule, which
 * reads the static EPFApplication.getApplicationModel.
 */
package com.calveto.wheelers.injection;

import com.calveto.android.core.EPFApplicationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationModelFactory implements Factory<EPFApplicationModel> {
  private final AppModule module;

  public AppModule_ProvideApplicationModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EPFApplicationModel get() {
    return provideApplicationModel(module);
  }

  public static AppModule_ProvideApplicationModelFactory create(AppModule module) {
    return new AppModule_ProvideApplicationModelFactory(module);
  }

  public static EPFApplicationModel provideApplicationModel(AppModule instance) {
    // Throws a NullPointerException with this message if the static lookup returns null.
    return Preconditions.checkNotNull(instance.provideApplicationModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
