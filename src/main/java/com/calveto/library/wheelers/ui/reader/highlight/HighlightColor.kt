/*
 * Maps each of the four highlight colors to its selector view id, a color resource and two hex
 * strings, and its companion lookups turn a stored hex or a clicked view id back into an entry, or
 * into null when nothing matches.
 */
package com.calveto.library.wheelers.ui.reader.highlight

import com.calveto.library.R

enum class HighlightColor(val viewResId: Int, private val colorResId: Int, val colorHex : List<String>) {
    PINK(R.id.l1, R.color.o,listOf("#FE3370", "#E6A0A0")),
    BLUE(R.id.h1, R.color.l, listOf("#8CD2F0", "#C5E8F7")),
    YELLOW(R.id.k1, R.color.n, listOf("#F7E8B1", "#F0D264")),
    GREEN(R.id.j1, R.color.m, listOf("#AADC78", "#D4EDBB"));

    companion object {
        /**
         * Returns the first entry whose hex list holds the given string, ignoring case; for
         * example "#fe3370" resolves to PINK.
         */
        fun findByHex(hexColor: String): HighlightColor? {
            return HighlightColor.entries.firstOrNull {
                it.colorHex.any { hex -> hex.equals(hexColor, ignoreCase = true) }
            }
        }

        fun findByViewId(viewId: Int): HighlightColor? {
            return HighlightColor.entries.firstOrNull { it.viewResId == viewId }
        }
    }
}
