/*
 * Holds the reader's current page, titles, format and flags as a mutable, Serializable value,
 * along with derived page values.
 */
package com.calveto.library.wheelers.ui.reader

import com.calveto.library.wheelers.ui.reader.contextmenulinks.ContextMenuLinks

import java.io.Serializable

import kotlin.ranges.coerceAtLeast

data class CurrentStateInfo(
    var currentPage: Int,
    var chapterTitle: String?,
    var bookTitle: String?,
    var totalPages: Int,
    var isImmersiveReaderEnabled: Boolean,
    var productId: Int,
    var formartId: Int,
    var language: String?,
    var isPreview: Boolean,
    var isPrePaginated: Boolean = true,
    var contextMenuLinks: ContextMenuLinks
) : Serializable {

    /**
     * Clamps the page to at least 1: 0 or -3 give 1, and 5 stays 5.
     */
    val normalizedCurrentPage: Int
        get() = currentPage.coerceAtLeast(1)

    val valueFrom: Int
        get() {
            return 1
        }

    /**
     * True only when formartId equals 1.
     */
    val isEpub: Boolean
        get() = formartId == 1
}
