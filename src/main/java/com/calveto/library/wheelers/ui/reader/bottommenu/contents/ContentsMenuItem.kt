/*
 * Mutable chapter entry for the contents list; isRead and isCurrent decide the active row, and
 * toString returns only the title.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.contents

data class ContentsMenuItem(
    var title: String,
    var page: String? = null,
    var url: String,
    var isLocked: Boolean = false,
    var isRead: Boolean = false,
    var isChildItem: Boolean = false,
    var isCurrent: Boolean = false,
    var children: MutableList<ContentsMenuItem>? = null)
{

    override fun toString(): String {
        return title

    }
}
