/*
 * Decides when to show the Play in-app review prompt, using a score stored in shared preferences.
 * Each click adds its given count, and a timed session that ends after its set duration adds 10.
 * Once the score reaches 50, requestReview asks for a review flow, resets the score, and on
 * success launches the prompt and logs it. startTrackByTime must run before endTrackByTime,
 * because the start time is kept only in memory.
 */
package com.calveto.inappreview

import android.app.Activity
import android.content.SharedPreferences
import com.calveto.wheelers.analytics.AnalyticsLog
import com.calveto.wheelers.inappreview.InAppReviewRepository
import com.google.android.play.core.review.ReviewManager
import java.time.Clock
import java.util.concurrent.TimeUnit

class InAppReviewRepositoryImpl(
    private val sharedPreferences: SharedPreferences,
    private val reviewManager: ReviewManager,
    private val analyticsLog: AnalyticsLog,
    private val clock: Clock,
) : InAppReviewRepository {

    /**
     * Stored in preferences so the score outlives the process; apply writes the new value
     * asynchronously.
     */
    private var countToReview: Int
        get() {
            return sharedPreferences.getInt(COUNT_TO_REVIEW, 0)
        }
        private set(countToReview) {
            sharedPreferences.edit().putInt(COUNT_TO_REVIEW, countToReview).apply()
        }


    override fun trackByClick(count: Int) {
        countToReview = countToReview.plus(count)
    }

    private var startTimeInMillis: Long = 0L
    private var timeUnit: TimeUnit = TimeUnit.MINUTES
    private var duration: Long = 0

    override fun startTrackByTime(timeUnit: TimeUnit, duration: Long) {
        startTimeInMillis =
            clock.instant().toEpochMilli()
        this.timeUnit = timeUnit
        this.duration = duration
    }

    override fun endTrackByTime() {
        val currentTimeInSeconds =
            TimeUnit.MILLISECONDS.toSeconds(clock.instant().toEpochMilli())
        val startTimeAtSeconds =
            TimeUnit.MILLISECONDS.toSeconds(startTimeInMillis)
        // Both times are truncated to whole seconds and the comparison is strict: with MINUTES and
        // a duration of 2 the limit is 120 s, so 121 s elapsed adds 10 but exactly 120 s does not.
        if (currentTimeInSeconds - startTimeAtSeconds > timeUnit.toSeconds(duration)) {
            countToReview = countToReview.plus(10)
        }
    }

    private fun isReadyForReview() = countToReview >= COUNT_TO_TRIGGER_REVIEW

    override fun requestReview(activity: Activity) {
        if (!isReadyForReview()) return
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener {
            // The score resets once the request completes, whether or not it succeeded.
            countToReview = 0
            if (it.isSuccessful) {
                val reviewInfo = it.result
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    analyticsLog.log(AnalyticsLog.Event.IN_APP_REVIEW, AnalyticsLog.Param.IS_PROMPT, true)
                }
            }
        }

    }

    companion object {
        private const val COUNT_TO_REVIEW = "count_to_review"
        private const val COUNT_TO_TRIGGER_REVIEW = 50
    }
}
