/*
 * Adapts TitleRequestViewModel_HiltModules.KeyModule.provide() to Dagger's Factory of Boolean, so
 * get() boxes the result of provideEnabled() and every call yields Boolean.TRUE.
 */
package com.calveto.android.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TitleRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  /**
   * Static and instance-free; it only forwards to the key module, whose provide() returns true.
   */
  public static boolean provideEnabled() {
    return TitleRequestViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TitleRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TitleRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
