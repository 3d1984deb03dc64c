/*
 * Registers SearchAndDefineViewModel with Hilt's view-model support through two modules installed
 * in ViewModelComponent. BindsModule puts the view model into the map of ViewModel instances keyed
 * by its class. KeyModule puts the same class key, mapped to true, into a key set that marks the
 * class as one that may be created. The outer class has a private constructor and only holds the
 * two modules.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = SearchAndDefineViewModel.class
)
public final class SearchAndDefineViewModel_HiltModules {
  private SearchAndDefineViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SearchAndDefineViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SearchAndDefineViewModel vm);
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchAndDefineViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
