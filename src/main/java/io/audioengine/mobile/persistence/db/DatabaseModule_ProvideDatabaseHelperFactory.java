/*
 * Supplies the DatabaseHelper by resolving the Context provider and passing it to
 * DatabaseModule.provideDatabaseHelper. A null result is turned into a NullPointerException. In
 * DaggerDatabaseComponent the factory sits behind DoubleCheck, so one helper serves the component.
 */
package io.audioengine.mobile.persistence.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseHelperFactory implements Factory<DatabaseHelper> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideDatabaseHelperFactory(
      DatabaseModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public DatabaseHelper get() {  
    return Preconditions.checkNotNull(
        module.provideDatabaseHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DatabaseHelper> create(DatabaseModule module, Provider<Context> contextProvider) {  
    return new DatabaseModule_ProvideDatabaseHelperFactory(module, contextProvider);
  }
}
