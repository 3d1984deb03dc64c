/*
 * Builds LibraryViewModel objects for Dagger from three providers: a Repository, an OfflineRepo
 * and an EPFApplicationModel. get resolves all three in constructor order and passes them to
 * newInstance, which runs the constructor. create builds a factory around the providers. The
 * factory keeps no other state, so one factory can serve any number of get calls.
 */
package com.calveto.android.viewmodel;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LibraryViewModel_Factory implements Factory<LibraryViewModel> {
  private Provider<Repository> repositoryProvider;

  private Provider<OfflineRepo> offlineRepoProvider;

  // Supplies the application model, which is the third constructor argument.
  private Provider<EPFApplicationModel> applicationModelProvider;

  public LibraryViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<OfflineRepo> offlineRepoProvider,
      Provider<EPFApplicationModel> applicationModelProvider) {
    this.repositoryProvider = repositoryProvider;
    this.offlineRepoProvider = offlineRepoProvider;
    this.applicationModelProvider = applicationModelProvider;
  }

  @Override
  public LibraryViewModel get() {
    // Order matters here: the values must line up with newInstance's parameters, which are
    // repository, offline repo, then application model.
    return newInstance(repositoryProvider.get(), offlineRepoProvider.get(), applicationModelProvider.get());
  }

  public static LibraryViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<OfflineRepo> offlineRepoProvider,
      Provider<EPFApplicationModel> applicationModelProvider) {
    return new LibraryViewModel_Factory(repositoryProvider, offlineRepoProvider, applicationModelProvider);
  }

  public static LibraryViewModel newInstance(Repository repository, OfflineRepo offlineRepo,
      EPFApplicationModel applicationModel) {
    return new LibraryViewModel(repository, offlineRepo, applicationModel);
  }
}
