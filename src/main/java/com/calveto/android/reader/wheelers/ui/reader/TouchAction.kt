/*
 * Names the reader's touch actions, each paired with the string that identifies it.
 */
package com.calveto.android.reader.wheelers.ui.reader

enum class TouchAction(val action: String) {
    PREV("prev"),
    NEXT("next"),
    SEARCH("search"),
    DEFINE("define"),
    HIGHLIGHT("highlight"),
    MENU("menu"),
    CLICK_NOTE("clicknote"),
    PAGE_CHANGED("pagechanged");

    companion object {
        /**
         * Matching is exact and case-sensitive; an unknown string gives null.
         */
        fun from(action: String): TouchAction? {
            return entries.find { it.action == action }
        }
    }
}
