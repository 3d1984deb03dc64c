/*
 * Supplies a DatabaseHelper by passing the Context from contextProvider to
 * DatabaseModule.provideDatabaseHelper.
 */
package io.audioengine.listening.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseHelperFactory implements Factory<DatabaseHelper> {
  private final DatabaseModule module;
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideDatabaseHelperFactory(
      DatabaseModule module,
      Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseHelper get() {  
    // Each call reads the context and asks the module again. A null helper throws
    // NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.provideDatabaseHelper(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DatabaseHelper> create(
      DatabaseModule module,
      Provider<Context> contextProvider) {  
    return new DatabaseModule_ProvideDatabaseHelperFactory(module, contextProvider);
  }
}
