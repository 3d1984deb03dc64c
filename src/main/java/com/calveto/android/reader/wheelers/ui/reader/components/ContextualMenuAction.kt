/*
 * Three contextual menu choices, with ordinals following declaration order from zero.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

enum class ContextualMenuAction {
    SEARCH, DEFINE, HIGHLIGHT
}
