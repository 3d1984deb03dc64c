package com.calveto.library.wheelers.ui.reader.highlight

/**
 * Passed as an ordinal int, so reordering entries changes meaning.
 */
enum class HighlightMode {
    NEW,
    //Highlight was previously created
    UPDATE
}
