/*
 * Dagger factory for the ActiveLoanReponsitory binding. get obtains an implementation from its
 * provider and passes it through the module's provide method via the static proxy, which rejects
 * null. Caching for the @Singleton scope is left to the component that wraps this factory.
 */
package com.calveto.library.wheelers.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideActiveLoanRepositoryFactory implements Factory<ActiveLoanReponsitory> {
    private final RepositoryModule module;

    private final Provider<ActiveLoanReponsitoryImpl> implProvider;

    public RepositoryModule_ProvideActiveLoanRepositoryFactory(RepositoryModule module, Provider<ActiveLoanReponsitoryImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public ActiveLoanReponsitory get() {
        return proxyProvideActiveLoanRepository(module, implProvider.get());
    }

    public static RepositoryModule_ProvideActiveLoanRepositoryFactory create(RepositoryModule module, Provider<ActiveLoanReponsitoryImpl> implProvider) {
        return new RepositoryModule_ProvideActiveLoanRepositoryFactory(module, implProvider);
    }

    /**
     * Proxies {@link RepositoryModule#provideActiveLoanRepository(ActiveLoanReponsitoryImpl)}.
     */
    public static ActiveLoanReponsitory proxyProvideActiveLoanRepository(RepositoryModule instance,
      ActiveLoanReponsitoryImpl repository) {
        // The module returns its argument, so this check fails only when the implementation
        // provider yields null.
        return Preconditions.checkNotNull(instance.provideActiveLoanRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
