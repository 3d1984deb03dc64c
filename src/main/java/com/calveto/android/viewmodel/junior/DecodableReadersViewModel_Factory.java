/*
 * Builds a DecodableReadersViewModel from a DecodableRepo provider and a GamePreferences provider.
 * On every call, get() draws one value from each provider, repository first, and forwards them to
 * newInstance(), which invokes the constructor.
 */
package com.calveto.android.viewmodel.junior;

import com.calveto.android.data.persistent.GamePreferences;
import com.calveto.android.model.repository.DecodableRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DecodableReadersViewModel_Factory implements Factory<DecodableReadersViewModel> {
  private Provider<DecodableRepo> repoProvider;

  private Provider<GamePreferences> preferencesProvider;

  public DecodableReadersViewModel_Factory(Provider<DecodableRepo> repoProvider,
      Provider<GamePreferences> preferencesProvider) {
    this.repoProvider = repoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DecodableReadersViewModel get() {
    return newInstance(repoProvider.get(), preferencesProvider.get());
  }

  /**
   * Static constructor wrapper for callers that already hold the repository and the preferences;
   * the repository comes first.
   */
  public static DecodableReadersViewModel newInstance(DecodableRepo repo,
      GamePreferences preferences) {
    return new DecodableReadersViewModel(repo, preferences);
  }
}
