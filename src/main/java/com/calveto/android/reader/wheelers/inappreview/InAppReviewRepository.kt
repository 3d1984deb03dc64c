/*
 * Declares review hooks for click counts, timed tracking and review requests, and each method does
 * nothing by default.
 */
package com.calveto.android.reader.wheelers.inappreview

import android.app.Activity
import java.util.concurrent.TimeUnit

interface InAppReviewRepository {
    fun trackByClick(count: Int = 1) {}
    fun startTrackByTime(timeUnit: TimeUnit, duration: Long) {}
    fun endTrackByTime() {}
    fun requestReview(activity: Activity) {}
}
