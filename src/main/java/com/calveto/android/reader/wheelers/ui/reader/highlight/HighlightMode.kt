/*
 * Whether the dialog creates a highlight or edits an existing one.
 */
package com.calveto.android.reader.wheelers.ui.reader.highlight

enum class HighlightMode {
    NEW,
    UPDATE,
}
