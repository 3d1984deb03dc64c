/*
 * Distinguishes the two kinds of book: ebook and audiobook.
 */
package com.calveto.android.reader.wheelers.util

enum class BookType {
    EBOOK,
    AUDIO_BOOK
}
