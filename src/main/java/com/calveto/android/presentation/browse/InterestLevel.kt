/*
 * Pairs each interest level's display label with its short query code. The companion keeps the
 * levels in a fixed order and maps a code back to its level.
 */
package com.calveto.android.presentation.browse

sealed class InterestLevel(val value: String, val query: String) {
    object All : InterestLevel(
        value = "All", query = "all"
    )
    object Lower : InterestLevel(
        value = "Lower Years, ages 5-8",
        query = "ly"
    )

    object Middle : InterestLevel(
        value = "Middle Years, ages-13",
        query = "my"
    )

    object MiddlePlus : InterestLevel(
        value = "Middle Years +, ages 12+",
        query = "my+"
    )

    object Upper : InterestLevel(
        value = "Upper Years, ages 14+",
        query = "uy"
    )

    companion object {
        fun values(): List<InterestLevel> =
            listOf(
                All, Lower, Middle, MiddlePlus, Upper
            )

        /**
         * This matches on the query code, not the label, and falls back to All for any unknown
         * code; for example, "my+" gives MiddlePlus.
         */
        fun fromValue(level: String): InterestLevel =
            values().firstOrNull { it.query == level } ?: All
    }
}
