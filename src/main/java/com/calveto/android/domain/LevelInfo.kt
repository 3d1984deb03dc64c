/*
 * UI-ready level statistics, with the color already parsed into a Compose Color.
 */
package com.calveto.android.domain

import androidx.compose.ui.graphics.Color

data class LevelInfo(
    val levelName: String,
    val levelColor: Color,
    val totalBooks: Int,
    val readBooks: Int,
    val totalAssignedBooks: Int,
    val readAssignedBooks: Int,
    val lastReadOn: String? = null
)
