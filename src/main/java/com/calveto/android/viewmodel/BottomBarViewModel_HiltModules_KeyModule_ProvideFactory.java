/*
 * Exposes BottomBarViewModel's KeyModule flag as a Dagger Factory of Boolean. get and the static
 * provideKeyFlag both delegate to KeyModule.provideKeyFlag, which returns true.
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
    "rawtypes"
})
public final class BottomBarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeyFlag();
  }

  public static boolean provideKeyFlag() {
    return BottomBarViewModel_HiltModules.KeyModule.provideKeyFlag();
  }

  // Holder-class idiom: the JVM creates INSTANCE only when this nested class is first used,
  // without explicit locking.
  private static final class InstanceHolder {
    static final BottomBarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BottomBarViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
