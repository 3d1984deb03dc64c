/*
 * Copies a remote saved list's id, name and book count into the domain item.
 */
package com.calveto.android.domain.mapper

import com.calveto.android.data.remote.entity.DtoSavedListItem
import com.calveto.android.domain.SavedListItem

fun DtoSavedListItem.toSavedListItem() = SavedListItem(
    listId = listId,
    listName = listName,
    bookCount = bookCount
)
