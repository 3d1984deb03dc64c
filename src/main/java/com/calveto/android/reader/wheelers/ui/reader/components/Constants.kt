package com.calveto.android.reader.wheelers.ui.reader.components

object Constants {
    // Default flow timeout in milliseconds
    const val DEFAULT_FLOW_TIMEOUT = 5000L

    // Sheet configuration constants
    const val SHEET_HEIGHT_PERCENTAGE_IN_PORTRAIT = 80

    /**
     * Shorter queries are below the search threshold; typed Long to compare with numeric lengths
     * directly.
     */
    const val MIN_SEARCH_QUERY_LENGTH = 3L
}
