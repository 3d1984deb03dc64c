/*
 * Groups two Hilt modules for AudioDownloadViewModel, both installed in the ViewModel component.
 * KeyModule's provideKeyFlag always returns true, and BindsModule declares no methods.
 */
package com.calveto.android.viewmodel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AudioDownloadViewModel.class
)
public final class AudioDownloadViewModel_HiltModules {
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
