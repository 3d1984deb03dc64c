/*
 * Models one filter option that can nest child options beneath it.
 */
package com.calveto.android.domain

data class Facet(
    val count: Int,
    val key: String,
    val value: String,
    val filterParam: String,
    val facetPath: String? = null,
    val subFacet: List<Facet>,
    val level: Int = 1
) : Filterable {
    /**
     * A count of zero or less shows only the key, while a count of 3 gives "key (3)".
     */
    fun displayLabel(): String = if (count > 0) {
        "$key ($count)"
    } else {
        key
    }
}
