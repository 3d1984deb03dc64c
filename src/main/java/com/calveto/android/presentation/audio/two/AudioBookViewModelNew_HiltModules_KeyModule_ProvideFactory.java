/*
 * Factory for the AudioBookViewModelNew key module's Boolean value. Both get and the static
 * provide end in the module's provide method, which returns true.
 */
package com.calveto.android.presentation.audio.two;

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
public final class AudioBookViewModelNew_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true is autoboxed to Boolean.TRUE to meet the Factory<Boolean> return type.
    return provide();
  }

  // Callers that need only the value can call this without building a factory.
  public static boolean provide() {
    return AudioBookViewModelNew_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AudioBookViewModelNew_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioBookViewModelNew_HiltModules_KeyModule_ProvideFactory();
  }
}
