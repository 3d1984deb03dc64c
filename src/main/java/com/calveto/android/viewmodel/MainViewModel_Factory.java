/*
 * Builds MainViewModel objects for Dagger from four providers: the AppDatabase, a Repository, an
 * FCMRepo and the DatastoreSettings. The constructor is private, so outside code gets a factory
 * only through create. Each get then resolves the four providers in constructor order and passes
 * the values to newInstance, which runs the MainViewModel constructor.
 */
package com.calveto.android.viewmodel;

import com.calveto.android.data.datastore.DatastoreSettings;
import com.calveto.android.data.local.AppDatabase;
import com.calveto.android.model.repository.FCMRepo;
import com.calveto.android.model.repository.Repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private Provider<AppDatabase> databaseProvider;

  private Provider<Repository> repositoryProvider;

  private Provider<FCMRepo> fcmRepoProvider;

  private Provider<DatastoreSettings> settingsProvider;

  // Private, so create is the only way for other classes to build this factory.
  private MainViewModel_Factory(Provider<AppDatabase> databaseProvider,
      Provider<Repository> repositoryProvider, Provider<FCMRepo> fcmRepoProvider,
      Provider<DatastoreSettings> settingsProvider) {
    this.databaseProvider = databaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.fcmRepoProvider = fcmRepoProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MainViewModel_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<Repository> repositoryProvider, Provider<FCMRepo> fcmRepoProvider,
      Provider<DatastoreSettings> settingsProvider) {
    return new MainViewModel_Factory(databaseProvider, repositoryProvider, fcmRepoProvider, settingsProvider);
  }

  @Override
  public MainViewModel get() {
    // The argument order must match newInstance: database, repository, FCM repo, then settings.
    // Because the four types differ, a swapped order fails to compile rather than passing the
    // wrong object.
    return newInstance(databaseProvider.get(), repositoryProvider.get(), fcmRepoProvider.get(), settingsProvider.get());
  }

  public static MainViewModel newInstance(AppDatabase database, Repository repository,
      FCMRepo fcmRepo, DatastoreSettings settings) {
    return new MainViewModel(database, repository, fcmRepo, settings);
  }
}
