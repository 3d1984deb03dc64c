/*
 * Supplies the EPFApplicationModel returned by AppModule.provideApplicationModel. get forwards the
 * held module to the static provideApplicationModel, which throws NullPointerException if the
 * module returns null. DaggerAppComponent wraps this factory in DoubleCheck, and
 * ReaderComponentImpl reads that single cached model each time it builds a ReaderPresenter.
 */
package com.calveto.library.wheelers.injection;

import com.calveto.library.android.core.EPFApplicationModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
public final class AppModule_ProvideApplicationModelFactory implements Factory<EPFApplicationModel> {
  // The module is the only dependency, and the DaggerAppComponent builder checks it for null
  // before this factory is created.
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

  // The result is wrapped with Preconditions.checkNotNullFromProvides before it is returned.
  public static EPFApplicationModel provideApplicationModel(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationModel());
  }
}
