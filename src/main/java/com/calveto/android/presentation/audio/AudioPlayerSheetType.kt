/*
 * Names which audio player sheet is showing, with None meaning no sheet; because the type is
 * sealed, a when over it must handle all six.
 */
package com.calveto.android.presentation.audio

sealed interface AudioPlayerSheetType {
    data object Settings : AudioPlayerSheetType
    data object SleepTimer : AudioPlayerSheetType
    data object PlaybackSpeed : AudioPlayerSheetType
    data object Downloads : AudioPlayerSheetType
    data object None : AudioPlayerSheetType
    data object ReturnLoan : AudioPlayerSheetType
}
