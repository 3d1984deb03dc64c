/*
 * Supplies OfflineRepo objects backed by an AppDatabase. The database provider is stored by the
 * constructor or create. Each get() resolves it and passes the database to newInstance, which
 * calls the OfflineRepo constructor, so every call returns a new repository.
 */
package com.calveto.android.repository;

import com.calveto.android.data.local.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineRepo_Factory implements Factory<OfflineRepo> {
  private Provider<AppDatabase> databaseProvider;

  public OfflineRepo_Factory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static OfflineRepo_Factory create(Provider<AppDatabase> databaseProvider) {
    return new OfflineRepo_Factory(databaseProvider);
  }

  @Override
  public OfflineRepo get() {
    return newInstance(databaseProvider.get());
  }

  public static OfflineRepo newInstance(AppDatabase database) {
    return new OfflineRepo(database);
  }
}
