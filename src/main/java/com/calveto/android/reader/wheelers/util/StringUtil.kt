package com.calveto.android.reader.wheelers.util

import android.net.Uri

/**
 * Reads the ids out of a reader URL of the form .../books/{productId}/{formatId}/read; an id that
 * is missing or not a number gives 0.
 */
object StringUtil {

    fun getProductId(url: String?): Int = bookPathSegment(url, 1)

    fun getFormatId(url: String?): Int = bookPathSegment(url, 2)

    private fun bookPathSegment(url: String?, offset: Int): Int {
        // A null url parses as an empty one, which has no segments and so gives 0.
        val segments = Uri.parse(url.orEmpty()).pathSegments
        // Only the first "books" segment counts, and ids are read after it; e.g.
        // /x/books/12/3/read gives product 12, format 3.
        val booksIndex = segments.indexOf("books")
        if (booksIndex < 0) return 0
        // A value too large for Int also gives 0.
        return segments.getOrNull(booksIndex + offset)?.toIntOrNull() ?: 0
    }
}
