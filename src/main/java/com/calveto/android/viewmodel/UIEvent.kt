/*
 * Events an audiobook player UI can send, covering playback controls, chapter switching, progress,
 * speed, finish and stop.
 */
package com.calveto.android.viewmodel

import com.calveto.android.domain.audio.IAudioBookChapter
import com.calveto.android.presentation.audio.PlayerSpeed

/**
 * Being sealed lets a when over these events be exhaustive.
 */
sealed class UIEvent {

    data object PlayPause : UIEvent()
    data object Backward : UIEvent()
    data object Forward : UIEvent()

    data object Previous : UIEvent()
    data object Next : UIEvent()
    data object Finish : UIEvent()
    data class SwitchChapter(val chapter: IAudioBookChapter) : UIEvent()
    data class UpdateProgress(val progress: Float) : UIEvent()

    data class ChangeSpeed(val speed: PlayerSpeed) : UIEvent()
    data object Stop : UIEvent()

}
