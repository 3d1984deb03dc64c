/*
 * Builds SearchHistoryRepo objects from an AppDatabase provider. get() resolves the database on
 * each call and passes it to newInstance, which calls the repository's constructor.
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
public final class SearchHistoryRepo_Factory implements Factory<SearchHistoryRepo> {
  private Provider<AppDatabase> databaseProvider;

  public SearchHistoryRepo_Factory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SearchHistoryRepo get() {
    // Each call builds a new repository; sharing depends on the binding's scope.
    return newInstance(databaseProvider.get());
  }

  public static SearchHistoryRepo newInstance(AppDatabase database) {
    return new SearchHistoryRepo(database);
  }
}
