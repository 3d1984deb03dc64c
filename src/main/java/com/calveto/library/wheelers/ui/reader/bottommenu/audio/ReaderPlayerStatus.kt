/*
 * Maps each reader player state to a flag: true when playing, false when paused.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.audio

enum class ReaderPlayerStatus(val value: Boolean) {
    PLAYING(true),
    PAUSED(false)
}
