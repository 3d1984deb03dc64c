/*
 * Ties two Dagger modules to DecodableResourcesViewModel through OriginatingElement. BindsModule
 * is installed in the ViewModelComponent and declares no bindings. KeyModule is installed in the
 * ActivityRetainedComponent, and its static provide() always returns true.
 */
package com.calveto.android.viewmodel.junior;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = DecodableResourcesViewModel.class
)
public final class DecodableResourcesViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    public static boolean provide() {
      return true;
    }
  }
}
