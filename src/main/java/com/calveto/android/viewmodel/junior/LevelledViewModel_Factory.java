/*
 * Builds a LevelledViewModel from a single LevelledRepo provider. create() wraps the provider in a
 * new factory, and get() reads the provider on each call before passing the repository to
 * newInstance().
 */
package com.calveto.android.viewmodel.junior;

import com.calveto.android.model.repository.LevelledRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LevelledViewModel_Factory implements Factory<LevelledViewModel> {
  private Provider<LevelledRepo> repoProvider;

  public LevelledViewModel_Factory(Provider<LevelledRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LevelledViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static LevelledViewModel_Factory create(Provider<LevelledRepo> repoProvider) {
    return new LevelledViewModel_Factory(repoProvider);
  }

  /**
   * Static path that skips the provider when a repository is already in hand, and builds a new
   * view model on every call.
   */
  public static LevelledViewModel newInstance(LevelledRepo repo) {
    return new LevelledViewModel(repo);
  }
}
