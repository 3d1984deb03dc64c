/*
 * Forwards Timber log calls to Crashlytics: error-priority calls that carry a throwable are
 * recorded as non-fatal exceptions, and every other call is added to the Crashlytics log as plain
 * text.
 */
package com.calveto.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?,
    ) {
        val crashlytics = FirebaseCrashlytics.getInstance()

        when (priority) {
            Log.ERROR -> {
                if (t == null) {
                    crashlytics.log(message)
                } else {
                    // The message is not sent in this branch, so only the throwable's own details
                    // reach Crashlytics.
                    crashlytics.recordException(t)
                }
            }
            else -> {
                crashlytics.log(message)
            }
        }
    }
}
