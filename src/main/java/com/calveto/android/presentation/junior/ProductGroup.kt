/*
 * Names three product groups, looks one up from a tag string, and builds a new single-entry tag
 * map on each access.
 */
package com.calveto.android.presentation.junior

enum class ProductGroup(val nameText: String) {
    Fiction("Fiction"), NonFiction("Non-Fiction"), Games("Games");

    companion object {
        fun fromProductTagName(productTagName: String): ProductGroup? {
            // The match is case-insensitive on nameText, so "non-fiction" gives NonFiction, while
            // "NonFiction" gives null because it lacks the hyphen.
            return ProductGroup.entries.firstOrNull { it.nameText.equals(productTagName, ignoreCase = true)}
        }
    }

    val tagMap
        get() = mapOf("producttagname" to nameText)
}
