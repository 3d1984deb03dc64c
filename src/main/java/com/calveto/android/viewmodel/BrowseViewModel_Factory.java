/*
 * Builds BrowseViewModel objects from a Repository. get reads the raw provider, casts its value
 * and passes it through newInstance to the constructor. create wraps a provider in a new factory.
 */
package com.calveto.android.viewmodel;

import com.calveto.android.model.repository.Repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("WeakerAccess")
public final class BrowseViewModel_Factory implements Factory<BrowseViewModel> {
  private Provider repositoryProvider;

  public BrowseViewModel_Factory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static BrowseViewModel_Factory create(Provider repositoryProvider) {
    return new BrowseViewModel_Factory(repositoryProvider);
  }

  public static BrowseViewModel newInstance(Repository repository) {
    return new BrowseViewModel(repository);
  }

  @Override
  public BrowseViewModel get() {
    // Each call resolves the provider again and returns a new BrowseViewModel. A provider bound to
    // another type fails at this cast.
    BrowseViewModel instance = newInstance((Repository)repositoryProvider.get());
    return instance;
  }
}
