/*
 * Holds the reader screen's state in one immutable value: the book and page, audio playback status
 * and speed, slider bounds, page text, and preview, return and immersive-mode flags.
 */
package com.calveto.android.reader.core

import com.calveto.android.reader.wheelers.ui.reader.components.ReaderPlayerStatus

/**
 * With the defaults, it starts paused with no audio, speed 1 and a slider range of 0 to 1.
 */
data class ReaderPlayerState(
    val bookName: String = "",
    val currentPage: Int = 0,
    val hasAudio: Boolean = false,
    val playingStatus: ReaderPlayerStatus = ReaderPlayerStatus.PAUSED,
    val audioSpeed: Float = 1f,
    val sliderFrom: Float = 0f,
    val sliderTo: Float = 1f,
    val pageText: PageText = PageText.Normal(""),
    val isPreview: Boolean = false,
    val canReturn: Boolean = false,
    val isImmersiveReaderEnabled: Boolean = false
)
