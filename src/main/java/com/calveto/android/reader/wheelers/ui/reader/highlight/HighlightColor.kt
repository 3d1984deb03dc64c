package com.calveto.android.reader.wheelers.ui.reader.highlight

import com.calveto.android.googleplay.R

enum class HighlightColor(
    // The resource id of the View for the highlight color
    val viewResId: Int,

    // The resource id of the color for the highlight color
    val colorResId: Int,

    // The hex values of the highlight color
    val colorHex: List<String>

) {
    PINK(
        viewResId = R.id.selector_purple,
        colorResId = R.color.selector_purple_color,
        colorHex = listOf("#FE3370", "#E6A0A0")
    ),
    BLUE(
        viewResId = R.id.selector_blue,
        colorResId = R.color.selector_blue_color,
        colorHex = listOf("#8CD2F0", "#C5E8F7")
    ),
    YELLOW(
        viewResId = R.id.selector_orange,
        colorResId = R.color.selector_orange_color,
        colorHex = listOf("#F7E8B1", "#F0D264")
    ),
    GREEN(
        viewResId = R.id.selector_green,
        colorResId = R.color.selector_green_color,
        colorHex = listOf("#AADC78", "#D4EDBB")
    );

    companion object {
        /**
         * Matches any of a color's hex values, ignoring case, so "#fe3370" finds PINK; an unknown
         * hex gives null.
         */
        fun getHighlightColorFromHex(hexColor: String): HighlightColor? {
            // Find the highlight color by comparing the hex color, ignoring case
            return entries.find { it.colorHex.any { color -> color.equals(hexColor, ignoreCase = true) } }
        }

        /**
         * Returns null when the view id belongs to no color button.
         */
        fun getHighlightColorFromViewId(viewId: Int): HighlightColor? {
            // Find the highlight color by comparing the view id
            return entries.find { it.viewResId == viewId }
        }
    }
}
