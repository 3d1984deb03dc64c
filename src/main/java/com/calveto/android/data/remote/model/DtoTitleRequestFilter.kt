/*
 * Holds one status filter and its book count, and builds the fixed "All" filter.
 */
package com.calveto.android.data.remote.model

data class DtoTitleRequestFilter(val bookCount: Int, val statusId: Int, val statusName: String) {
    fun getNameWithCount() = "$statusName ($bookCount)"

    /**
     * Data-class equality compares the count, id and name, so only a filter of 0, 0, "All" counts
     * as All.
     */
    fun isAll() = this == getAll()

    companion object {
        fun getAll() = DtoTitleRequestFilter(0, 0, "All")
    }
}
