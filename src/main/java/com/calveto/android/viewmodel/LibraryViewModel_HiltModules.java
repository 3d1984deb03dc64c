/*
 * Groups the Hilt modules for LibraryViewModel. BindsModule sits in the view model component with
 * no bindings, and KeyModule sits in the singleton component.
 */
package com.calveto.android.viewmodel;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = LibraryViewModel.class
)
public final class LibraryViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    /**
     * Always returns true; LibraryViewModel_HiltModules_KeyModule_ProvideFactory reads its value
     * from here.
     */
    public static boolean provide() {
      return true;
    }
  }
}
