/*
 * Player screen state, either Initial or Ready holding an audiobook.
 */
package com.calveto.android.viewmodel

import com.calveto.android.domain.audio.NewAudioBook

sealed class UIState {
    data object Initial : UIState()

    data class Ready(
        val book: NewAudioBook,
    ) : UIState()

}
