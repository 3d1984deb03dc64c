/*
 * Exposes AuthViewModel's KeyModule flag as a Dagger Factory of Boolean. get and the static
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
public final class AuthViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeyFlag();
  }

  public static boolean provideKeyFlag() {
    return AuthViewModel_HiltModules.KeyModule.provideKeyFlag();
  }

  // The JVM creates INSTANCE only when this nested holder class is first used, without explicit
  // locking.
  private static final class InstanceHolder {
    static final AuthViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
