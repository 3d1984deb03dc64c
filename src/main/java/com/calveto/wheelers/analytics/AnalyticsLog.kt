/*
 * Defines an analytics logging contract whose log methods default to no-ops, so implementers
 * override only the overloads they need; the enum values carry the logged names.
 */
package com.calveto.wheelers.analytics

interface AnalyticsLog {
    fun log(
        event: Event,
        param: Param,
        value: Boolean,
    ) = Unit

    fun log(
        event: Event,
        param: Param,
        value: String,
    ) = Unit

    enum class Event(val value: String) {
        IN_APP_REVIEW("InAppReview")
    }

    enum class Param(val value: String) {
        IS_PROMPT("is_prompt")
    }
}
