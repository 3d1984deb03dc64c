/*
 * Declares review-request operations with empty default bodies, so an implementation overriding
 * nothing turns each call into a no-op.
 */
package com.calveto.library.wheelers.inappreview

import android.app.Activity

import java.util.concurrent.TimeUnit

interface InAppReviewRepository {

    fun delayReviewRequest(timeUnit: TimeUnit, duration: Long) {
    }

    fun resetState() {
    }

    fun launchReviewFlow(activity: Activity) {
    }

    fun setEventCount(count: Int) {
    }
}
