/*
 * Groups two Hilt modules for AuthViewModel, both installed in the ViewModel component.
 * KeyModule's provideKeyFlag always returns true, and BindsModule declares no methods.
 */
package com.calveto.android.viewmodel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AuthViewModel.class
)
public final class AuthViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
    public static boolean provideKeyFlag() {
      return true;
    }
  }
}
