/*
 * Adapts the offline view model key module's provide() to Dagger's Factory of Boolean, so get()
 * boxes whatever provideEnabled() returns and provideEnabled() only forwards to that module.
 */
package com.calveto.android.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  /**
   * Static, so the value can be read without building a factory instance; it does no work of its
   * own beyond the forward.
   */
  public static boolean provideEnabled() {
    return OfflineViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OfflineViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfflineViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
