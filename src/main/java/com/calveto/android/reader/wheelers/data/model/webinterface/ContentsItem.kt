/*
 * One contents entry with lock, read and current flags and a nesting depth; every field has a
 * default value.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

data class ContentsItem(
    val title: String = "",
    val url: String = "",
    val isLocked: Boolean = false,
    val isRead: Boolean = false,
    val isCurrent: Boolean = false,
    val depth: Int = 0

)
