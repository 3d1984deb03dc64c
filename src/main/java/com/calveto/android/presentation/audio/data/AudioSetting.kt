/*
 * Lists the audio settings, each pairing a string resource for its label with a drawable resource
 * for its icon.
 */
package com.calveto.android.presentation.audio.data

import com.calveto.android.googleplay.R

internal enum class AudioSetting(val textRes: Int, val iconRes: Int) {
    CellularDownload(R.string.audio_settings_cellular_download, R.drawable.ic_down_arrow),
    CellularWarnings(R.string.audio_settings_cellular_warnings, R.drawable.ic_exclamation_mark),
    PauseAfterChapter(R.string.audio_settings_pause_after_chapter, R.drawable.ic_pause_circle)
}
