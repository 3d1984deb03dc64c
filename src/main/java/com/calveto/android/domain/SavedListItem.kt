/*
 * A saved list and its display label; a shared "All" entry has id 0 and no count.
 */
package com.calveto.android.domain

data class SavedListItem(
    val listId: Long,
    val listName: String,
    val bookCount: Int
) {

    val isAll: Boolean
        get() =
            listId == 0L && listName == "All"

    /**
     * E.g. "Favorites" with 4 books shows "Favorites (4)".
     */
    val displayName: String
        get() =
            if (isAll) listName else "$listName ($bookCount)"

    companion object {
        private val ALL = SavedListItem(
            listId = 0L,
            listName = "All",
            bookCount = 0
        )

        val all: SavedListItem
            get() = ALL
    }
}
