/*
 * Builds BottomBarViewModel objects. get reads a Repository from the raw provider, casts it and
 * passes it to newInstance, which calls the constructor.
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
public final class BottomBarViewModel_Factory implements Factory<BottomBarViewModel> {
  private Provider repositoryProvider;

  public BottomBarViewModel_Factory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static BottomBarViewModel newInstance(Repository repository) {
    return new BottomBarViewModel(repository);
  }

  @Override
  public BottomBarViewModel get() {
    // A new view model is built on each call. The cast throws ClassCastException if the provider
    // is bound to another type.
    BottomBarViewModel instance = newInstance((Repository)repositoryProvider.get());
    return instance;
  }
}
