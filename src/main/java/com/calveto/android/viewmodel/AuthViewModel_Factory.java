/*
 * Builds AuthViewModel objects from a Repository, an OfflineRepo, a GoogleSignInRepository and an
 * EPFApplicationModel. Each dependency comes from its own raw provider. get resolves all four,
 * casts each to its constructor parameter type and passes them through newInstance, which calls
 * the constructor directly.
 */
package com.calveto.android.viewmodel;

import com.calveto.android.model.repository.GoogleSignInRepository;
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
@SuppressWarnings("WeakerAccess")
public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  /**
   * These are raw Provider fields, so type checking for the four dependencies happens only at the
   * casts in get.
   */
  private Provider repositoryProvider;

  private Provider offlineRepoProvider;

  private Provider googleSignInRepositoryProvider;

  private Provider modelProvider;

  public AuthViewModel_Factory(Provider repositoryProvider, Provider offlineRepoProvider,
      Provider googleSignInRepositoryProvider, Provider modelProvider) {
    this.repositoryProvider = repositoryProvider;
    this.offlineRepoProvider = offlineRepoProvider;
    this.googleSignInRepositoryProvider = googleSignInRepositoryProvider;
    this.modelProvider = modelProvider;
  }

  public static AuthViewModel newInstance(Repository repository, OfflineRepo offlineRepo,
      GoogleSignInRepository googleSignInRepository, EPFApplicationModel model) {
    return new AuthViewModel(repository, offlineRepo, googleSignInRepository, model);
  }

  @Override
  public AuthViewModel get() {
    // Providers are resolved in parameter order on every call, producing a new AuthViewModel each
    // time. A provider bound to the wrong type fails here with ClassCastException.
    AuthViewModel instance = newInstance((Repository)repositoryProvider.get(), (OfflineRepo)offlineRepoProvider.get(), (GoogleSignInRepository)googleSignInRepositoryProvider.get(), (EPFApplicationModel)modelProvider.get());
    return instance;
  }
}
