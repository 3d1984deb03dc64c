/*
 * Describes one selectable font: display name, identifier, font resource and mutable
 * current-selection flag.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.text.fonttype

data class FontType(
    val fontName: String,
    val fontId: String,
    val font: Int,
    var isCurrent: Boolean = false,
)
