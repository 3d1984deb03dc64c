/*
 * Builds HomeViewModel objects for Dagger. The factory keeps one provider per dependency. Each get
 * call asks those providers for an FCMRepo and a Repository and hands both to newInstance, which
 * runs the constructor. create wraps the two providers in a new factory, and newInstance can also
 * be called directly when the dependencies are already at hand.
 */
package com.calveto.android.viewmodel;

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
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private Provider<FCMRepo> fcmRepoProvider;

  private Provider<Repository> repositoryProvider;

  public HomeViewModel_Factory(Provider<FCMRepo> fcmRepoProvider,
      Provider<Repository> repositoryProvider) {
    this.fcmRepoProvider = fcmRepoProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static HomeViewModel_Factory create(Provider<FCMRepo> fcmRepoProvider,
      Provider<Repository> repositoryProvider) {
    return new HomeViewModel_Factory(fcmRepoProvider, repositoryProvider);
  }

  @Override
  public HomeViewModel get() {
    // Each call builds a new view model; whether the repositories are shared between view models
    // depends on how the providers are scoped.
    return newInstance(fcmRepoProvider.get(), repositoryProvider.get());
  }

  public static HomeViewModel newInstance(FCMRepo fcmRepo, Repository repository) {
    return new HomeViewModel(fcmRepo, repository);
  }
}
