/*
 * Maps an ILevel to LevelInfo field by field, passing colorCode through Color.fromHex.
 */
package com.calveto.android.domain

import androidx.compose.ui.graphics.Color

import com.calveto.android.ext.fromHex

fun ILevel.toLevelInfo() = LevelInfo(
    levelName,
    Color.fromHex(colorCode),
    totalBooks,
    readBooks,
    totalAssignedBooks,
    readAssignedBooks,
    lastReadOn
)
