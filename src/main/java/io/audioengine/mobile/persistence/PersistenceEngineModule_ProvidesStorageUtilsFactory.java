/*
 * Dagger factory that wraps the module's providesStorageUtils method. Each get call asks the
 * stored provider for a Context and returns a new StorageUtils built from it. The factory caches
 * nothing itself.
 */
package io.audioengine.mobile.persistence;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.audioengine.mobile.persistence.util.StorageUtils;

import javax.inject.Provider;

public final class PersistenceEngineModule_ProvidesStorageUtilsFactory implements Factory<StorageUtils> {
  private final PersistenceEngineModule module;
  private final Provider<Context> contextProvider;

  public PersistenceEngineModule_ProvidesStorageUtilsFactory(PersistenceEngineModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public StorageUtils get() {  
    // The module's result must not be null; a null fails here with the given message.
    return Preconditions.checkNotNull(
        module.providesStorageUtils(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StorageUtils> create(PersistenceEngineModule module, Provider<Context> contextProvider) {  
    return new PersistenceEngineModule_ProvidesStorageUtilsFactory(module, contextProvider);
  }
}
