/*
 * Hilt module in the singleton component, so the whole app shares one InAppReviewRepository
 * instance built from the interface's default methods.
 */
package com.calveto.android.reader.wheelers.inappreview

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object InAppReviewModule {

    // No-op repository relying on the interface's default implementations
    @Provides
    @Singleton
    fun provideInAppReviewRepository(): InAppReviewRepository = object : InAppReviewRepository{}
}
