/*
 * Holds reading-goal totals for one scope, with derived progress and book type.
 */
package com.calveto.android.domain

import androidx.compose.ui.graphics.Color

import com.calveto.android.reader.wheelers.util.BookType

data class GoalStat(
    val color: Color,
    val goalScopeName: String,
    val totalAssigned: Int,
    val totalRead: Int,
    val totalTimeSpentInSec: Long?
) {
    /**
     * Progress times 100, so 3 read of 4 assigned gives 75.
     */
    val progressPercent: Float get() = progress * 100

    val progress: Float get() {
        // Zero assigned yields 0 rather than a division by zero.
        return if (totalAssigned == 0) 0f else (totalRead / totalAssigned.toFloat())
    }

    val bookType: BookType get() {
        // Scope names containing "audiobook" in any case count as audio, and all others count as
        // ebooks.
        return if (goalScopeName.contains("audiobook", ignoreCase = true)) {
            BookType.AUDIO_BOOK
        } else {
            BookType.EBOOK
        }
    }
}
