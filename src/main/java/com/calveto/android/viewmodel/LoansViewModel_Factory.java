/*
 * Builds LoansViewModel objects for Dagger from one MiscRepo provider. get resolves the repo and
 * passes it to newInstance, which calls the constructor. The factory is built through its public
 * constructor.
 */
package com.calveto.android.viewmodel;

import com.calveto.android.model.repository.MiscRepo;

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
public final class LoansViewModel_Factory implements Factory<LoansViewModel> {
  private Provider<MiscRepo> miscRepoProvider;

  public LoansViewModel_Factory(Provider<MiscRepo> miscRepoProvider) {
    this.miscRepoProvider = miscRepoProvider;
  }

  @Override
  public LoansViewModel get() {
    // Creates a new view model per call; whether the repo is shared depends on the provider's
    // scope.
    return newInstance(miscRepoProvider.get());
  }

  public static LoansViewModel newInstance(MiscRepo miscRepo) {
    return new LoansViewModel(miscRepo);
  }
}
