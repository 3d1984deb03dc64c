/*
 * Builds LoanViewModel objects for Dagger from a single OfflineRepo provider. get asks the
 * provider for the repo and hands it to newInstance, which calls the constructor. Callers build
 * the factory through its public constructor.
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
public final class LoanViewModel_Factory implements Factory<LoanViewModel> {
  private Provider<OfflineRepo> offlineRepoProvider;

  public LoanViewModel_Factory(Provider<OfflineRepo> offlineRepoProvider) {
    this.offlineRepoProvider = offlineRepoProvider;
  }

  @Override
  public LoanViewModel get() {
    // Builds a new view model on every call, using whatever repo the provider returns.
    return newInstance(offlineRepoProvider.get());
  }

  public static LoanViewModel newInstance(OfflineRepo offlineRepo) {
    return new LoanViewModel(offlineRepo);
  }
}
