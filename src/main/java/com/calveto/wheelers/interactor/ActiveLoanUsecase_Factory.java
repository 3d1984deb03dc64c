/*
 * Builds ActiveLoanUsecase instances. get() takes a repository from the provider and constructs a
 * new use case on each call, create wraps a provider, and newInstance constructs directly from a
 * given repository.
 */
package com.calveto.wheelers.interactor;

import com.calveto.wheelers.repository.ActiveLoanReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveLoanUsecase_Factory implements Factory<ActiveLoanUsecase> {
    private final Provider<ActiveLoanReponsitory> activeLoanReponsitoryProvider;

    public ActiveLoanUsecase_Factory(Provider<ActiveLoanReponsitory> activeLoanReponsitoryProvider) {
        this.activeLoanReponsitoryProvider = activeLoanReponsitoryProvider;
    }

    @Override
    public ActiveLoanUsecase get() {
        // This factory caches nothing; whether the repository is reused depends on the provider.
        return newInstance(activeLoanReponsitoryProvider.get());
    }

    public static ActiveLoanUsecase_Factory create(Provider<ActiveLoanReponsitory> activeLoanReponsitoryProvider) {
        return new ActiveLoanUsecase_Factory(activeLoanReponsitoryProvider);
    }

    public static ActiveLoanUsecase newInstance(ActiveLoanReponsitory activeLoanReponsitory) {
        return new ActiveLoanUsecase(activeLoanReponsitory);
    }
}
