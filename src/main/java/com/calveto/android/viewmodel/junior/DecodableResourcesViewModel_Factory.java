/*
 * Builds a DecodableResourcesViewModel from a SavedStateHandle provider and a DecodableRepo
 * provider. create() wraps both providers in a new factory. On every call, get() reads each
 * provider and passes the handle and the repository to newInstance(), which calls the constructor.
 */
package com.calveto.android.viewmodel.junior;

import androidx.lifecycle.SavedStateHandle;

import com.calveto.android.model.repository.DecodableRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DecodableResourcesViewModel_Factory implements Factory<DecodableResourcesViewModel> {
  private Provider<SavedStateHandle> handleProvider;

  private Provider<DecodableRepo> repoProvider;

  public DecodableResourcesViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<DecodableRepo> repoProvider) {
    this.handleProvider = handleProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public DecodableResourcesViewModel get() {
    return newInstance(handleProvider.get(), repoProvider.get());
  }

  /**
   * Static alternative to the constructor that returns a fresh factory every time; it caches
   * nothing.
   */
  public static DecodableResourcesViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider, Provider<DecodableRepo> repoProvider) {
    return new DecodableResourcesViewModel_Factory(handleProvider, repoProvider);
  }

  /**
   * Takes the handle before the repository, which matches the view model constructor's parameter
   * order.
   */
  public static DecodableResourcesViewModel newInstance(SavedStateHandle handle,
      DecodableRepo repo) {
    return new DecodableResourcesViewModel(handle, repo);
  }
}
