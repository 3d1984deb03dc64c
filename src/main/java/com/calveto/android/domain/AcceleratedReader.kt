/*
 * Holds optional reader-level filters as nullable strings; isAllNull reports whether none of the
 * seven fields is set.
 */
package com.calveto.android.domain

data class AcceleratedReader(
    var bookLevelFrom: String? = null,
    var bookLevelTo: String? = null,
    var interestLevel: String? = null,
    var quizNo: String? = null,
    var pointValueFrom: String? = null,
    var pointValueTo: String? = null,
    var arTerritoryCode: String? = null,
) {
    /**
     * Only null counts as unset, so an empty string in any field makes this return false.
     */
    fun isAllNull(): Boolean = listOf(
        bookLevelFrom,
        bookLevelTo,
        interestLevel,
        quizNo,
        pointValueFrom,
        pointValueTo,
        arTerritoryCode
    ).all { it == null }
}
