/*
 * Maps format codes to display titles, and several codes share a title.
 */
package com.calveto.android.data.remote.entity.serialized

enum class FormatName(val title: String) {
    PDF("eBook"),
    EPUB("eBook"),
    MP3("Audiobook"),
    EPUBMP3("Book");

    companion object {
        /**
         * Matches the constant name ignoring case, so "epub" gives EPUB, while null or unknown
         * text gives null.
         */
        fun find(format: String?): FormatName? {
            if (format == null) return null
            return entries.firstOrNull {
                it.name.equals(format, ignoreCase = true)
            }
        }
    }
}
