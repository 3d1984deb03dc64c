/*
 * Supplies KeyModule.provide's boolean, which is always true, to the key-set binding. The factory
 * has no state, so create returns one shared instance held in InstanceHolder.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets;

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
public final class SearchAndDefineViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SearchAndDefineViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SearchAndDefineViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder, and so INSTANCE, only on first access, and does so
  // thread-safely without explicit locking.
  private static final class InstanceHolder {
    static final SearchAndDefineViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchAndDefineViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
