/*
 * Goal categories, parsed leniently from text.
 */
package com.calveto.android.domain

import timber.log.Timber

enum class GoalType {
    Decodable,
    Levelled,
    Library;

    companion object {
        fun parse(value: String): GoalType {
            // valueOf needs an exact, case-sensitive name match; any other string is logged and
            // becomes Library.
            return kotlin.runCatching { valueOf(value) }.onFailure {
                Timber.tag("GoalType").d(it, "Failed to parse GoalType from $value")
            }.getOrDefault(Library)
        }
    }
}
