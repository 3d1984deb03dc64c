/*
 * Hilt modules that register ReaderViewModel. The key module, in the activity-retained component,
 * puts true into the HiltViewModelMap key set under a lazy ReaderViewModel class key, which marks
 * the class as Hilt-injectable. The binds module, in the view-model component, maps the same key
 * to the ReaderViewModel instance as a ViewModel.
 */
package com.calveto.android.reader.core;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = ReaderViewModel.class
)
public final class ReaderViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, since the class only groups the nested modules.
   */
  private ReaderViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReaderViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value itself carries no meaning. The map entry under the ReaderViewModel key is what
      // records that the class is present in the key set.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the ReaderViewModel to ViewModel in the view-model map, so a lookup by the lazy class
     * key returns this instance.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ReaderViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ReaderViewModel readerViewModel);
  }
}
