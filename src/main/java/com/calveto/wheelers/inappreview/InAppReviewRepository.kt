/*
 * Declares hooks for tracking in-app reviews, whose default bodies do nothing.
 */
package com.calveto.wheelers.inappreview

import android.app.Activity
import java.util.concurrent.TimeUnit

interface InAppReviewRepository {
	fun requestReview(activity: Activity) {}
	fun startTrackByTime(timeUnit: TimeUnit, duration: Long) {}
	fun endTrackByTime() {}
	fun trackByClick(count: Int = 1) {}
}
