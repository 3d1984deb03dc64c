/*
 * Defines the closed set of actions the reader's bottom menu can send, so a when over them can be
 * exhaustive without an else branch.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

sealed interface ReaderBottomMenuIntent {
    /**
     * The only case that carries a value; as a data class, two intents with the same position
     * compare equal.
     */
    data class SliderPosition(val newPosition: Float) : ReaderBottomMenuIntent
    data object VolumeMenu : ReaderBottomMenuIntent
    data object SpeedMenu : ReaderBottomMenuIntent
    data object OnBrightnessClick : ReaderBottomMenuIntent
    data object OnPreviousPageClick : ReaderBottomMenuIntent
    data object OnNextPageClick : ReaderBottomMenuIntent
    data object OnContentsClick : ReaderBottomMenuIntent
    data object OnBookmarksClick : ReaderBottomMenuIntent
    data object OnSettingsClick : ReaderBottomMenuIntent
    data object PlayPause : ReaderBottomMenuIntent
}
