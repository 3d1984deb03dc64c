/*
 * Dagger factory for the BriteDatabase built by ListeningModule.provideDatabase. On each call, get
 * pulls a SqlBrite and an SQLiteOpenHelper from its two providers and passes them in, so any reuse
 * depends on those providers. The static provideDatabase does the same with arguments the caller
 * supplies. Both reject a null result with a NullPointerException.
 */
package io.audioengine.mobile;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ListeningModule_ProvideDatabaseFactory implements Factory<BriteDatabase> {
  private final ListeningModule module;
  private final Provider<SqlBrite> sqlBriteProvider;
  /**
   * Supplies the SQLiteOpenHelper binding, which the module resolves to the shared
   * ListeningDatabaseHelper, so every wrapped database sits on one helper.
   */
  private final Provider<SQLiteOpenHelper> helperProvider;

  public ListeningModule_ProvideDatabaseFactory(
      ListeningModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<SQLiteOpenHelper> helperProvider) {
    this.module = module;
    this.sqlBriteProvider = sqlBriteProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public BriteDatabase get() {
    return Preconditions.checkNotNull(module.provideDatabase(sqlBriteProvider.get(), helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ListeningModule_ProvideDatabaseFactory create(
      ListeningModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<SQLiteOpenHelper> helperProvider) {
    return new ListeningModule_ProvideDatabaseFactory(module, sqlBriteProvider, helperProvider);
  }

  /** Proxies {@link ListeningModule#provideDatabase(SqlBrite, SQLiteOpenHelper)}. */
  public static BriteDatabase provideDatabase(ListeningModule instance, SqlBrite sqlBrite, SQLiteOpenHelper helper) {
    return Preconditions.checkNotNull(instance.provideDatabase(sqlBrite, helper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
