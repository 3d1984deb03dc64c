/*
 * A status filter that pairs a status with its book count.
 */
package com.calveto.android.data.remote.entity

data class DtoTitleRequestFilter(
    val bookCount: Int,
    val statusId: Int,
    val statusName: String,
) {

    val nameWithCount: String
        get() = "$statusName ($bookCount)"

    /**
     * Compares all three fields, so an "All" filter with count 5 fails.
     */
    fun isAll(): Boolean {
        return this == all
    }

    companion object {

        val all: DtoTitleRequestFilter
            get() = DtoTitleRequestFilter(0, 0, "All")

    }

}
