/*
 * Writes typed values as Crashlytics custom keys whose names join the application model's portal
 * domain and a state name. The six recordState overloads differ only in value type and share one
 * key builder.
 */
package com.calveto.util

import com.calveto.wheelers.EPFApplication
import com.google.firebase.crashlytics.FirebaseCrashlytics

class LogUtil {

    companion object {
        /**
         * Both are read once, when the companion object is first used, so the application model
         * must already exist by the first recordState call; portalDomain itself is read again on
         * every call.
         */
        private val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        private val epfApplicationModel = EPFApplication.getApplicationModel()

        /**
         * Example: domain "abc" with state "login" gives "abc_login"; a blank state gives just
         * "abc"; a blank domain gives "N/A" whatever the state, so all states then share one key
         * and each write replaces the previous one.
         */
        private fun getDomainAndState(state: String) =
            when {
                epfApplicationModel.portalDomain.isNotBlank() && state.isNotBlank() -> {
                    "${epfApplicationModel.portalDomain}_$state"
                }
                epfApplicationModel.portalDomain.isNotBlank() -> {
                    epfApplicationModel.portalDomain
                }
                else -> {
                    "N/A"
                }
            }

        @JvmStatic
        fun recordState(
            state: String,
            value: Boolean,
        ) {
            firebaseCrashlytics.setCustomKey(getDomainAndState(state), value)
        }

        @JvmStatic
        fun recordState(
            state: String,
            value: Double,
        ) {
            firebaseCrashlytics.setCustomKey(getDomainAndState(state), value)
        }

        @JvmStatic
        fun recordState(
            state: String,
            value: Float,
        ) {
            firebaseCrashlytics.setCustomKey(getDomainAndState(state), value)
        }

        @JvmStatic
        fun recordState(
            state: String,
            value: Int,
        ) {
            firebaseCrashlytics.setCustomKey(getDomainAndState(state), value)
        }

        @JvmStatic
        fun recordState(
            state: String,
            value: Long,
        ) {
            firebaseCrashlytics.setCustomKey(getDomainAndState(state), value)
        }

        @JvmStatic
        fun recordState(
            state: String,
            value: String,
        ) {
            firebaseCrashlytics.setCustomKey(getDomainAndState(state), value)
        }
    }
}
