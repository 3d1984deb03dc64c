/*
 * Gives Dagger a single Play ReviewManager created from the context, and a single
 * InAppReviewRepositoryImpl built from it together with the injected preferences, analytics logger
 * and clock.
 */
package com.calveto.inappreview

import android.content.Context
import android.content.SharedPreferences
import com.calveto.wheelers.analytics.AnalyticsLog
import com.calveto.wheelers.inappreview.InAppReviewRepository
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.Module
import dagger.Provides
import java.time.Clock
import javax.inject.Singleton

@Module
object InAppReviewModule {

    @Provides
    @Singleton
    fun provideReviewManager(context: Context): ReviewManager {
        return ReviewManagerFactory.create(context)
    }

    @Provides
    @Singleton
    fun provideInAppReviewRepository(
        sharedPreferences: SharedPreferences,
        reviewManager: ReviewManager,
        analyticsLog: AnalyticsLog,
        clock: Clock,
    ): InAppReviewRepository {
        // The repository shares the singleton ReviewManager, so every review request goes through
        // one manager instance.
        return InAppReviewRepositoryImpl(sharedPreferences, reviewManager, analyticsLog, clock)
    }

}
