/*
 * Dagger factory for ActiveLoanReponsitoryImpl. get takes the service from its provider and passes
 * it to newInstance, which calls the constructor. The class has no scope, so each get builds a new
 * repository. The @Singleton binding in RepositoryModule is what keeps one shared instance behind
 * the interface.
 */
package com.calveto.library.wheelers.repository;

import com.calveto.library.wheelers.network.service.ActiveLoanService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveLoanReponsitoryImpl_Factory implements Factory<ActiveLoanReponsitoryImpl> {
    private final Provider<ActiveLoanService> serviceProvider;

    public ActiveLoanReponsitoryImpl_Factory(Provider<ActiveLoanService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public ActiveLoanReponsitoryImpl get() {
        return newInstance(serviceProvider.get());
    }

    public static ActiveLoanReponsitoryImpl_Factory create(Provider<ActiveLoanService> serviceProvider) {
        return new ActiveLoanReponsitoryImpl_Factory(serviceProvider);
    }

    /**
     * Proxies {@code new ActiveLoanReponsitoryImpl(service)}.
     */
    public static ActiveLoanReponsitoryImpl newInstance(ActiveLoanService service) {
        return new ActiveLoanReponsitoryImpl(service);
    }
}
