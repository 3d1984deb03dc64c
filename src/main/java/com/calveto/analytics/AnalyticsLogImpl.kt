/*
 * Sends analytics events to Firebase: each log call puts a single string or boolean value into a
 * new Bundle under the parameter's key, then logs that Bundle under the event's name, so each call
 * records one event.
 */
package com.calveto.analytics

import android.os.Bundle
import com.calveto.wheelers.analytics.AnalyticsLog
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsLogImpl(private val firebaseAnalytics: FirebaseAnalytics) : AnalyticsLog {
    override fun log(event: AnalyticsLog.Event, param: AnalyticsLog.Param, value: String) {
        Bundle().apply {
            putString(param.value, value)
            firebaseAnalytics.logEvent(event.value, this)
        }
    }

    override fun log(event: AnalyticsLog.Event, param: AnalyticsLog.Param, value: Boolean) {
        Bundle().apply {
            putBoolean(param.value, value)
            firebaseAnalytics.logEvent(event.value, this)
        }
    }

}
