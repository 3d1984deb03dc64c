package com.calveto.android.presentation.audio;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudioBookViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Preconditions.checkNotNullFromProvides is called on the key before it is returned, so the
    // key goes through that check every time.
    return Preconditions.checkNotNullFromProvides(AudioBookViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder idiom: the single instance is made only when this class is first loaded.
   */
  private static final class InstanceHolder {
    private static final AudioBookViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioBookViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
