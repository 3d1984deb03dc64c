/*
 * Lists the two book kinds, ebook and audiobook.
 */
package com.calveto.library.wheelers.util

enum class BookType {
    EBOOK,
    AUDIO_BOOK
}
