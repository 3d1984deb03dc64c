/*
 * Defines a fixed set of singleton filters, each holding only the query key string that identifies
 * it.
 */
package com.calveto.android.presentation.browse

sealed class ArFilter(val query: String) {
    object ArTerritoryCode : ArFilter(
        "arterritorycode"
    )

    object ArPoint : ArFilter(
        "arpoints"
    )

    object ArQuizNo : ArFilter(
        "arquizno"
    )

    object ArBookLevel : ArFilter(
        "arbooklevel"
    )

    object ArInterestLevel : ArFilter(
        "arinterestlevel"
    )
}
