/*
 * Supplies the SQLiteOpenHelper for the listening component by passing the Context from
 * contextProvider to DatabaseModule.provideSQLiteOpenHelper. DaggerDatabaseComponent wraps this
 * factory in DoubleCheck, so the helper is built once per component.
 */
package io.audioengine.listening.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSQLiteOpenHelperFactory implements Factory<SQLiteOpenHelper> {
  private final DatabaseModule module;
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideSQLiteOpenHelperFactory(
      DatabaseModule module,
      Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SQLiteOpenHelper get() {  
    // A null result from the module fails here with NullPointerException rather than reaching the
    // database factory.
    return Preconditions.checkNotNull(
        module.provideSQLiteOpenHelper(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SQLiteOpenHelper> create(
      DatabaseModule module,
      Provider<Context> contextProvider) {  
    return new DatabaseModule_ProvideSQLiteOpenHelperFactory(module, contextProvider);
  }
}
