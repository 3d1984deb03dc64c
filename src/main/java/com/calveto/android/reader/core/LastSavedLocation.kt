/*
 * Holds a reading position and the time it was last updated.
 */
package com.calveto.android.reader.core

import kotlinx.datetime.LocalDateTime

data class LastSavedLocation(
    val url: String,
    val section: String,
    val position: String?,
    val lastUpdateTime: LocalDateTime,
)
