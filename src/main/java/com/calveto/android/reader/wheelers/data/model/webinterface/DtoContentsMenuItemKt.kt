/*
 * Yields the title of the first unread item; if every item is read, the first item's title; an
 * empty list yields an empty string.
 */
@file:JvmName("DtoContentsMenuItemKt")

package com.calveto.android.reader.wheelers.data.model.webinterface

internal val List<ContentsItem>.activeChapter: String
    get() {
        if (isEmpty()) return ""
        for (item in this) {
            if (!item.isRead) return item.title
        }
        return this[0].title
    }
