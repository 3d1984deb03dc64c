/*
 * Maps format codes to display titles, and PDF and EPUB share one title.
 */
package com.calveto.android.data.remote.model

enum class FormatName(val title: String) {
    PDF("eBook"),
    EPUB("eBook"),
    MP3("Audiobook"),
    EPUBMP3("Book");

    companion object {
        /**
         * A null format or no match gives null, and case is ignored, so "epub" finds EPUB.
         */
        fun find(format: String?) = format?.let {
            FormatName.values().find { it.name.equals(format, true) }
        }
    }
}
