/*
 * Wraps the LibraryViewModel KeyModule flag in a Factory of Boolean. get boxes the static provide
 * result, and provide delegates to KeyModule.provide, which returns true.
 */
package com.calveto.android.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LibraryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return LibraryViewModel_HiltModules.KeyModule.provide();
  }

  // Lazy holder for one shared factory; the instance is created when this nested class is first
  // loaded.
  private static final class InstanceHolder {
    static final LibraryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LibraryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
