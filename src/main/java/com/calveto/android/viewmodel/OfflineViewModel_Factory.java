/*
 * Builds OfflineViewModel objects for Dagger from one OfflineRepo provider. get resolves the repo
 * and passes it to newInstance, which calls the constructor. create and the public constructor
 * both produce a factory bound to the given provider.
 */
package com.calveto.android.viewmodel;

import com.calveto.android.model.repository.OfflineRepo;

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
public final class OfflineViewModel_Factory implements Factory<OfflineViewModel> {
  // Final, so a factory stays tied to the provider it was given at construction.
  private final Provider<OfflineRepo> offlineRepoProvider;

  public OfflineViewModel_Factory(Provider<OfflineRepo> offlineRepoProvider) {
    this.offlineRepoProvider = offlineRepoProvider;
  }

  @Override
  public OfflineViewModel get() {
    // Builds a new view model on every call; sharing of the repo depends on the provider's scope.
    return newInstance(offlineRepoProvider.get());
  }

  public static OfflineViewModel_Factory create(Provider<OfflineRepo> offlineRepoProvider) {
    return new OfflineViewModel_Factory(offlineRepoProvider);
  }

  public static OfflineViewModel newInstance(OfflineRepo offlineRepo) {
    return new OfflineViewModel(offlineRepo);
  }
}
