/*
 * Hilt module for the singleton component with a function that builds ReaderInfoUpdateUseCase from
 * the two repositories.
 */
package com.calveto.android.di

import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.model.repository.ReaderInfoUpdateUseCase
import com.calveto.android.model.repository.Repository
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
class UseCaseModule {
    /**
     * The constructor takes offlineRepo first and repository second, the reverse of this
     * function's parameter order.
     */
    fun provideReaderInfoUpdateUseCase(
        repository: Repository,
        offlineRepo: OfflineRepo
    ): ReaderInfoUpdateUseCase = ReaderInfoUpdateUseCase(offlineRepo, repository)
}
