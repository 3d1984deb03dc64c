/*
 * Supplies the AppDatabase by giving a Context from its provider to
 * DatabaseModule.provideAppDatabase. Each get() calls the module again, so whether one database
 * object is shared depends on the module method or on any caching around this factory.
 */
package com.calveto.android.di;

import android.content.Context;

import com.calveto.android.data.local.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  private DatabaseModule module;

  private Provider<Context> contextProvider;

  public DatabaseModule_ProvideDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DatabaseModule_ProvideDatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(module, contextProvider);
  }

  @Override
  public AppDatabase get() {
    // The Context is requested per call, not captured at construction.
    return proxyProvideDatabase(module, contextProvider.get());
  }

  /**
   * A null AppDatabase from the module throws NullPointerException.
   */
  public static AppDatabase proxyProvideDatabase(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(context));
  }
}
