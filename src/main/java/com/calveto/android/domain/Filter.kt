/*
 * Groups facets under one named query parameter and supplies a built-in sort filter.
 */
package com.calveto.android.domain

data class Filter(
    val name: String,
    val param: String,
    val facets: List<Facet>
) : Filterable {

    companion object {

        /**
         * Each call builds a new list. Counts of 0 make displayLabel show just the key, while
         * value carries the sort code.
         */
        fun defaultSort() = Filter(
            "Sort",
            "sort",
            listOf(
                Facet(0, "Most Popular", "popular", "sort", "Most Popular", listOf()),
                Facet(0, "New Releases", "latest", "sort", "New Releases", listOf()),
                Facet(0, "Recently Added", "added", "sort", "Recently Added", listOf()),
                Facet(0, "Alphabetical", "name", "sort", "Alphabetical", listOf())
            )
        )
    }
}
