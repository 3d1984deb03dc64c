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

  @Override
  public LevelledViewModel get() {
    // Only one dependency; the repository is fetched again on every get.
    return newInstance(repoProvider.get());
  }

  /**
   * Mirrors the single-argument LevelledViewModel constructor.
   */
  public static LevelledViewModel newInstance(LevelledRepo repo) {
    return new LevelledViewModel(repo);
  }
}
