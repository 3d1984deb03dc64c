/*
 * Builds a ProfileViewModel from five injected providers. The constructor stores them, get() pulls
 * one value from each and hands them to newInstance(), and newInstance() calls the view model
 * constructor. Each get() call asks every provider again. Whether dependencies are shared between
 * view models therefore depends on how those providers are scoped, not on this factory.
 */
package com.calveto.android.viewmodel;

import com.calveto.android.data.persistent.Persistence;
import com.calveto.android.model.repository.FCMRepo;
import com.calveto.android.model.repository.OfflineRepo;
import com.calveto.android.model.repository.Repository;
import com.calveto.android.reader.EPFApplicationModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private Provider<Repository> repositoryProvider;

  private Provider<FCMRepo> fcmRepoProvider;

  private Provider<Persistence> persistenceProvider;

  private Provider<EPFApplicationModel> applicationModelProvider;

  private Provider<OfflineRepo> offlineRepoProvider;

  public ProfileViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<FCMRepo> fcmRepoProvider, Provider<Persistence> persistenceProvider,
      Provider<EPFApplicationModel> applicationModelProvider,
      Provider<OfflineRepo> offlineRepoProvider) {
    this.repositoryProvider = repositoryProvider;
    this.fcmRepoProvider = fcmRepoProvider;
    this.persistenceProvider = persistenceProvider;
    this.applicationModelProvider = applicationModelProvider;
    this.offlineRepoProvider = offlineRepoProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Providers are called left to right, so the repository is obtained first; if any provider
    // throws, the view model is never built and later providers are not asked.
    return newInstance(repositoryProvider.get(), fcmRepoProvider.get(), persistenceProvider.get(), applicationModelProvider.get(), offlineRepoProvider.get());
  }

  /**
   * Static entry point that skips the providers, for callers that already hold all five
   * dependencies; the argument order must match the ProfileViewModel constructor.
   */
  public static ProfileViewModel newInstance(Repository repository, FCMRepo fcmRepo,
      Persistence persistence, EPFApplicationModel applicationModel, OfflineRepo offlineRepo) {
    return new ProfileViewModel(repository, fcmRepo, persistence, applicationModel, offlineRepo);
  }
}
