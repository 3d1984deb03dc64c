package com.calveto.android.presentation.audio

import androidx.annotation.StringRes
import com.calveto.android.googleplay.R
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * Choices of the sleep timer sheet; [duration] zero turns the timer off.
 */
enum class SleepTimerOption(@StringRes val titleRes: Int, val duration: Duration) {
    /**
     * OFF must stay the zero-duration entry, because fromValue(0) and every unmatched value
     * resolve to it.
     */
    OFF(R.string.audio_sleep_timer_off, Duration.ZERO),
    MINUTES_15(R.string.audio_sleep_timer_15_minutes, 15.minutes),
    MINUTES_30(R.string.audio_sleep_timer_30_minutes, 30.minutes),
    MINUTES_45(R.string.audio_sleep_timer_45_minutes, 45.minutes),
    MINUTES_60(R.string.audio_sleep_timer_60_minutes, 60.minutes);

    /**
     * Matches on whole minutes. For example, 45 gives MINUTES_45 and 20 gives OFF.
     */
    companion object {
        /**
         * The option stored as whole minutes in Settings.sleepTimer; an unknown value reads as off.
         */
        fun fromValue(minutes: Int): SleepTimerOption =
            entries.find { it.duration.inWholeMinutes == minutes.toLong() } ?: OFF
    }
}
