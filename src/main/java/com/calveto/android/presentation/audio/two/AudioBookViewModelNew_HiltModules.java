/*
 * Holds two nested Hilt modules for AudioBookViewModelNew: an empty binds module installed in the
 * view-model component, and a key module in the activity-retained component whose provide method
 * returns true.
 */
package com.calveto.android.presentation.audio.two;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AudioBookViewModelNew.class
)
public final class AudioBookViewModelNew_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Returns a constant, and the key module's ProvideFactory forwards its own provide call here.
     */
    public static boolean provide() {
      return true;
    }
  }
}
