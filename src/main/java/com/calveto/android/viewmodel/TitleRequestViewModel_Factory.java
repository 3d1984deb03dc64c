/*
 * Builds a TitleRequestViewModel from a SavedStateHandle provider and a MiscRepo provider.
 * create() wraps the two providers in a new factory. get() asks each provider once per call and
 * hands both values to newInstance().
 */
package com.calveto.android.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.calveto.android.model.repository.MiscRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TitleRequestViewModel_Factory implements Factory<TitleRequestViewModel> {
  private Provider<SavedStateHandle> handleProvider;

  private Provider<MiscRepo> repoProvider;

  public TitleRequestViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<MiscRepo> repoProvider) {
    this.handleProvider = handleProvider;
    this.repoProvider = repoProvider;
  }

  /**
   * Each call returns a new factory and nothing is cached here, so two calls give two independent
   * factories over the same providers.
   */
  public static TitleRequestViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<MiscRepo> repoProvider) {
    return new TitleRequestViewModel_Factory(handleProvider, repoProvider);
  }

  @Override
  public TitleRequestViewModel get() {
    return newInstance(handleProvider.get(), repoProvider.get());
  }

  /**
   * Usable directly when the handle and repository are already available; the handle comes before
   * the repository.
   */
  public static TitleRequestViewModel newInstance(SavedStateHandle handle, MiscRepo repo) {
    return new TitleRequestViewModel(handle, repo);
  }
}
