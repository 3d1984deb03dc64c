/*
 * Dagger module that binds each repository interface to its implementation. @Singleton makes the
 * component create one instance per component and reuse it for every injection of the interface.
 */
package com.calveto.library.wheelers.repository;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class RepositoryModule {

    @Provides
    @Singleton
    ActiveLoanReponsitory provideActiveLoanRepository(ActiveLoanReponsitoryImpl repository) {
        return repository;
    }

    @Provides
    @Singleton
    AudioBookRepository provideAudioBookRepository(AudioBookRepositoryImpl repository) {
        return repository;
    }
}
