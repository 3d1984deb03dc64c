/*
 * Dagger factory that builds a new ActiveLoanUsecase on each get(), taking the repository from its
 * provider at that moment.
 */
package com.calveto.library.wheelers.interactor;

import com.calveto.library.wheelers.repository.ActiveLoanReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveLoanUsecase_Factory implements Factory<ActiveLoanUsecase> {
  private Provider<ActiveLoanReponsitory> repositoryProvider;

  public ActiveLoanUsecase_Factory(Provider<ActiveLoanReponsitory> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ActiveLoanUsecase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static path for callers that already hold the repository.
   */
  public static ActiveLoanUsecase newInstance(ActiveLoanReponsitory repository) {
    return new ActiveLoanUsecase(repository);
  }
}
