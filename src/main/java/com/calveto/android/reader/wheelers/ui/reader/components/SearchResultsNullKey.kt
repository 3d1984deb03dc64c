package com.calveto.android.reader.wheelers.ui.reader.components

// Yields null for every item.
object SearchResultsNullKey : Function1<Any?, Nothing?> {
    /**
     * Yields null for any item, so the list falls back to position-based keys.
     */
    override operator fun invoke(p1: Any?) = null
}
