/*
 * Holds two Hilt modules for AudioBookViewModel. KeyModule, installed in the activity-retained
 * component, returns the view model's fully qualified class name as a key string. BindsModule,
 * installed in the view-model component, declares no bindings.
 */
package com.calveto.android.presentation.audio;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AudioBookViewModel.class
)
public final class AudioBookViewModel_HiltModules {
  @Module
  @InstallIn({ActivityRetainedComponent.class})
  public static final class KeyModule {
    public static String provide() {
      return "com.calveto.android.presentation.audio.AudioBookViewModel";
    }
  }

  @Module
  @InstallIn({ViewModelComponent.class})
  public abstract static class BindsModule {
  }
}
