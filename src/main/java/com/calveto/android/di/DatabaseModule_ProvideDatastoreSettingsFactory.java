/*
 * Supplies DatastoreSettings by passing a Context to DatabaseModule.provideDatastoreSettings. The
 * Context is fetched when get() runs, not when the factory is built, and a null result is refused.
 */
package com.calveto.android.di;

import android.content.Context;

import com.calveto.android.data.datastore.DatastoreSettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideDatastoreSettingsFactory implements Factory<DatastoreSettings> {
  private DatabaseModule module;

  private Provider<Context> contextProvider;

  public DatabaseModule_ProvideDatastoreSettingsFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DatabaseModule_ProvideDatastoreSettingsFactory create(DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatastoreSettingsFactory(module, contextProvider);
  }

  @Override
  public DatastoreSettings get() {
    // Routes through the static method so that get() and direct callers share one null check.
    return provideDatastoreSettings(module, contextProvider.get());
  }

  /**
   * Throws NullPointerException if the module returns null; callers holding a Context can call
   * this without a factory.
   */
  public static DatastoreSettings provideDatastoreSettings(DatabaseModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatastoreSettings(context));
  }
}
