/*
 * Serializable contents-menu node: every field has a default, so absent keys still decode, and
 * children nests further nodes of the same type.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.Serializable

@Serializable
data class DtoContentsMenuItem(
    val title: String = "",
    val page: Int? = null,
    val url: String = "",
    val isLocked: Boolean = false,
    val isRead: Boolean = false,
    val isCurrent: Boolean = false,
    val children: List<DtoContentsMenuItem> = emptyList()
) {
    /**
     * Only title and children are printed, and each child prints the same way.
     */
    override fun toString(): String = "title: $title, children: $children"
}
