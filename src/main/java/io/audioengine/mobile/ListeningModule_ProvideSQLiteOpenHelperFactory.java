/*
 * Supplies the SQLiteOpenHelper binding that ListeningModule_ProvideDatabaseFactory passes to
 * SqlBrite. get reads a context from the provider and calls provideSQLiteOpenHelper. That method
 * returns the same singleton as the typed helper binding, so the BriteDatabase and any direct user
 * of the helper share one database. The static proxy does the same with a context the caller
 * gives, and both reject null with a NullPointerException.
 */
package io.audioengine.mobile;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ListeningModule_ProvideSQLiteOpenHelperFactory implements Factory<SQLiteOpenHelper> {
  private final ListeningModule module;
  private final Provider<Context> contextProvider;

  public ListeningModule_ProvideSQLiteOpenHelperFactory(
      ListeningModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SQLiteOpenHelper get() {
    return Preconditions.checkNotNull(module.provideSQLiteOpenHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ListeningModule_ProvideSQLiteOpenHelperFactory create(
      ListeningModule module,
      Provider<Context> contextProvider) {
    return new ListeningModule_ProvideSQLiteOpenHelperFactory(module, contextProvider);
  }

  /** Proxies {@link ListeningModule#provideSQLiteOpenHelper(Context)}. */
  public static SQLiteOpenHelper provideSQLiteOpenHelper(ListeningModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSQLiteOpenHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
