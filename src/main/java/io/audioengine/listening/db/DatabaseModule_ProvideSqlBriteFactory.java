/*
 * Supplies the SqlBrite used to wrap the listening database by asking
 * DatabaseModule.provideSqlBrite on each get; a null result is rejected with NullPointerException.
 */
package io.audioengine.listening.db;

import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideSqlBriteFactory implements Factory<SqlBrite> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideSqlBriteFactory(DatabaseModule module) {  
    this.module = module;
  }

  @Override
  public SqlBrite get() {  
    return Preconditions.checkNotNull(
        module.provideSqlBrite(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SqlBrite> create(DatabaseModule module) {  
    return new DatabaseModule_ProvideSqlBriteFactory(module);
  }
}
