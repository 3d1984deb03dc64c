/*
 * Provides an InAppReviewRepository that keeps every empty default, so each call does nothing.
 */
package com.calveto.library.wheelers.inappreview

import dagger.Module
import dagger.Provides

@Module
object InAppReviewModule {
    @Provides
    fun provideInAppReviewRepository(): InAppReviewRepository {
        return object : InAppReviewRepository {}
    }
}
