/*
 * Supplies the BriteDatabase for the listening component by passing a SqlBrite and an
 * SQLiteOpenHelper to DatabaseModule.provideDatabase.
 */
package io.audioengine.listening.db;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<BriteDatabase> {
  private final DatabaseModule module;
  private final Provider<SqlBrite> sqlBriteProvider;
  private final Provider<SQLiteOpenHelper> helperProvider;

  /**
   * Only stores the providers; nothing is created until get is called.
   */
  public DatabaseModule_ProvideDatabaseFactory(
      DatabaseModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<SQLiteOpenHelper> helperProvider) {  
    this.module = module;
    this.sqlBriteProvider = sqlBriteProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public BriteDatabase get() {  
    // Each call pulls values from both providers and asks the module again, so any caching comes
    // from a DoubleCheck wrapper around this factory. A null result throws NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideDatabase(sqlBriteProvider.get(), helperProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BriteDatabase> create(
      DatabaseModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<SQLiteOpenHelper> helperProvider) {  
    return new DatabaseModule_ProvideDatabaseFactory(module, sqlBriteProvider, helperProvider);
  }
}
