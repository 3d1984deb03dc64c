package com.calveto.android.reader.wheelers.util

/**
 * Supplies the header values sent with reader requests.
 */
interface HeaderProvider {
    val clientId: String
    val diagnostics: String
    /**
     * The id used when no library is named; it can change between requests.
     */
    val currentLibraryId: Int

    /**
     * Takes a library id, so a request can carry the token of a library other than the current
     * one.
     */
    fun getPartonToken(libraryId: Int): String
}
