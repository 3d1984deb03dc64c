/*
 * Enumerates four distinct constants, one for each quick search bar action.
 */
package com.calveto.library.wheelers.ui.view

enum class QuickSearchBarAction {
    NEXT,
    PREVIOUS,
    CLOSE,
    SEARCH,
}
