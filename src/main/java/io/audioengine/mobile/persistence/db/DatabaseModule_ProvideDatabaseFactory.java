/*
 * Supplies the BriteDatabase by resolving the SqlBrite and DatabaseHelper providers and handing
 * both to DatabaseModule.provideDatabase.
 */
package io.audioengine.mobile.persistence.db;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<BriteDatabase> {
  private final DatabaseModule module;

  private final Provider<SqlBrite> sqlBriteProvider;

  private final Provider<DatabaseHelper> helperProvider;

  public DatabaseModule_ProvideDatabaseFactory(
      DatabaseModule module, Provider<SqlBrite> sqlBriteProvider, Provider<DatabaseHelper> helperProvider) {  
    this.module = module;
    this.sqlBriteProvider = sqlBriteProvider;
    this.helperProvider = helperProvider;
  }

  @Override 
  public BriteDatabase get() {  
    // Both providers are resolved on each call. DaggerDatabaseComponent wraps this factory in
    // DoubleCheck, so there this body runs only once. A null from provideDatabase becomes a
    // NullPointerException carrying the message.
    return Preconditions.checkNotNull(
        module.provideDatabase(sqlBriteProvider.get(), helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BriteDatabase> create(DatabaseModule module, Provider<SqlBrite> sqlBriteProvider, Provider<DatabaseHelper> helperProvider) {  
    return new DatabaseModule_ProvideDatabaseFactory(module, sqlBriteProvider, helperProvider);
  }
}
