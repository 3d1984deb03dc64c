package com.calveto.android.data.local.entity

/**
 * Data class to hold book with its reader info.
 */
data class BookWithReaderInfo(
    var book: EntityBook,
    var readerInfo: EntityReaderInfo?
)
