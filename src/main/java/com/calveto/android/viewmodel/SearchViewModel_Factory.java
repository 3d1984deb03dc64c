/*
 * Builds a SearchViewModel from a history repository provider and a repository provider. On every
 * call, get() takes a fresh value from each provider and passes both to newInstance(), which calls
 * the constructor.
 */
package com.calveto.android.viewmodel;

import com.calveto.android.model.repository.Repository;
import com.calveto.android.model.repository.SearchHistoryRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private Provider<SearchHistoryRepo> historyRepoProvider;

  private Provider<Repository> repositoryProvider;

  public SearchViewModel_Factory(Provider<SearchHistoryRepo> historyRepoProvider,
      Provider<Repository> repositoryProvider) {
    this.historyRepoProvider = historyRepoProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    return newInstance(historyRepoProvider.get(), repositoryProvider.get());
  }

  /**
   * Static path for callers that already hold both dependencies; the history repository comes
   * first, then the repository.
   */
  public static SearchViewModel newInstance(SearchHistoryRepo historyRepo,
      Repository repository) {
    return new SearchViewModel(historyRepo, repository);
  }
}
