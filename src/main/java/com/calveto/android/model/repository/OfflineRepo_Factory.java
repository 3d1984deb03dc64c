/*
 * Builds OfflineRepo objects from an AppDatabase provider. get() resolves the database each time
 * and passes it to newInstance. The static create method wraps a provider in a new factory.
 */
package com.calveto.android.model.repository;

import com.calveto.android.data.local.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineRepo_Factory implements Factory<OfflineRepo> {
  private Provider<AppDatabase> databaseProvider;

  public OfflineRepo_Factory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OfflineRepo get() {
    // The database is taken from the provider only now, not when the factory is built.
    return newInstance(databaseProvider.get());
  }

  public static OfflineRepo_Factory create(Provider<AppDatabase> databaseProvider) {
    return new OfflineRepo_Factory(databaseProvider);
  }

  /**
   * Static, so it can be called without a factory.
   */
  public static OfflineRepo newInstance(AppDatabase database) {
    return new OfflineRepo(database);
  }
}
