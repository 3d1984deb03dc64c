/*
 * Helpers for the audiobook player: overall listening progress across chapters and a clock-style
 * time label.
 */
package com.calveto.android.ext

import com.calveto.android.domain.audio.AudioBookChapter
import java.util.concurrent.TimeUnit

object AudioPlayerUtils {
    /**
     * Example: chapters of 100, 200 and 300 s, index 1 and progress 50 000 ms give (100 + 50) /
     * 600 * 100 = 25.0. An empty list, an out-of-range index or a zero total gives 0.0, and
     * progress is truncated to whole seconds.
     */
    fun calculateProgressPercent(
        chapters: List<AudioBookChapter>,
        currentChapterIndex: Int,
        progressMillis: Long
    ) = if (chapters.isNotEmpty() && currentChapterIndex in chapters.indices) {
        val sum = chapters.sumOf { it.durationInSec }.toFloat()
        if (sum == 0f)
            0.0
        else {
            // Chapters before the current one plus the progress within the current chapter
            val sumCurrent = chapters.take(currentChapterIndex).sumOf { it.durationInSec }.toDouble() + TimeUnit.SECONDS.convert(
                progressMillis, TimeUnit.MILLISECONDS
            )
            (sumCurrent / sum * 100).coerceAtLeast(0.0)
        }
    } else 0.0

    /**
     * Milliseconds are truncated to whole seconds: 3 725 000 gives 01:02:05, 125 000 gives 02:05
     * and 9 000 gives 00:09.
     */
    fun formatTime(millis: Long): String {
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60

        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else if (minutes > 0) {
            String.format("%02d:%02d", minutes, seconds)
        } else {
            String.format("00:%02d", seconds)
        }
    }
}
