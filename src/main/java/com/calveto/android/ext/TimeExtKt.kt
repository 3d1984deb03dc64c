/*
 * Formats durations and second counts as text, either as a clock string or as localized plural
 * parts such as hours, minutes and seconds joined by spaces. formatTimeLeft and formatDurationText
 * both use toLocalizedDurationParts for the splitting and plural lookup.
 */
package com.calveto.android.ext

import android.content.Context
import com.calveto.android.googleplay.R
import java.util.Locale
import kotlin.time.Duration

fun Duration.formatClock(): String {
    val hours = this.inWholeHours
    val minutes = this.inWholeMinutes % 60
    val seconds = this.inWholeSeconds % 60

    // Minutes and seconds wrap within their unit, e.g. 3725 s gives 1:02:05 and 125 s gives 02:05.
    return if (hours > 0) {
        String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }
}

fun Duration.formatTimeLeft(context: Context): String {
    // A zero duration yields an empty string rather than a bare suffix.
    if (this == Duration.ZERO) return ""
    val localizedDurations = context.toLocalizedDurationParts(this.inWholeSeconds)
    return localizedDurations.joinToString(" ") + " " + context.getString(R.string.time_left_suffix)
}

fun Context.formatDurationText(totalSeconds: Long): String {
    val localizedDurations = toLocalizedDurationParts(totalSeconds)
    return localizedDurations.joinToString(" ")
}

fun Context.toLocalizedDurationParts(totalSeconds: Long): List<String> {
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    // Zero units are dropped, e.g. 3605 gives hours and seconds parts only, and 0 gives an empty
    // list.
    return listOf(
        hours to R.plurals.hours,
        minutes to R.plurals.minutes,
        seconds to R.plurals.seconds
    ).filter { (value, _) -> value > 0 }
        .map { (value, pluralRes) ->
            resources.getQuantityString(pluralRes, value.toInt(), value)
        }
}
